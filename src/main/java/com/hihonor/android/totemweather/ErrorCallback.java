package com.hihonor.android.totemweather;

import kotlin.jvm.functions.Function1;

/**
 * Subclasses supply onError to receive the failure.
 */
public abstract class ErrorCallback
        implements Cleanable, Function1 {
    public abstract void onError(Throwable throwable);
}
