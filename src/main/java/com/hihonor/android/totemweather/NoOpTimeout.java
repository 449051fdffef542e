/*
 * An okio Timeout that never expires: throwIfReached does nothing, and both deadline setters
 * ignore their values and return this same instance.
 */
package com.hihonor.android.totemweather;

import java.util.concurrent.TimeUnit;

import okio.Timeout;

public final class NoOpTimeout extends Timeout {
    NoOpTimeout() {
    }

    @Override
    public final void throwIfReached() {
    }

    @Override
    public final Timeout deadlineNanoTime(long nanoTime) {
        return this;
    }

    @Override
    public final Timeout timeout(long amount, TimeUnit timeUnit) {
        Preconditions.checkParameterNotNull(timeUnit, "unit");
        return this;
    }
}
