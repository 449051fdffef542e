/*
 * Completion handler that passes only the first cause to the wrapped function and ignores every
 * later call, even when calls come from several threads.
 */
package com.hihonor.android.totemweather;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import kotlin.jvm.functions.Function1;

final class OnceCompletionHandler extends CompletionHandler {
    public OnceCompletionHandler(Function1 handler) {
        this.handler = handler;
    }

    private static final AtomicIntegerFieldUpdater invokedUpdater = AtomicIntegerFieldUpdater.newUpdater(OnceCompletionHandler.class, "_invoked$volatile");

    private volatile int _invoked$volatile = 0;

    private final Function1 handler;

    public final Object invoke(Object object) {
        invokeOnce((Throwable) object);
        return Unit2.INSTANCE;
    }

    @Override
    public final void invokeOnce(Throwable cause) {
        // The compare-and-set from 0 to 1 lets exactly one caller through; the others return
        // without running the handler.
        if (invokedUpdater.compareAndSet(this, 0, 1)) {
            this.handler.invoke(cause);
        }
    }
}
