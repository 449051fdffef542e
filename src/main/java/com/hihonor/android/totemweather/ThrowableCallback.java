/*
 * One-argument completion handler that ignores the Throwable or null it receives, calls
 * listener.onComplete, and returns Unit2.INSTANCE.
 */
package com.hihonor.android.totemweather;

import kotlin.jvm.internal.Lambda;

final class ThrowableCallback extends Lambda implements AdContext {

    final CompletionListener listener;

    ThrowableCallback(CompletionListener listener) {
        super(1);
        this.listener = listener;
    }

    @Override
    public final Object invoke(Object obj) {
        Throwable cause = (Throwable) obj;
        this.listener.onComplete();
        return Unit2.INSTANCE;
    }
}
