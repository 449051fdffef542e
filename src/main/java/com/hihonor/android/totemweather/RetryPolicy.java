/*
 * Mutable holder of three retry settings, a count and two delays, read and written through plain
 * getters and setters.
 */
package com.hihonor.android.totemweather;

public final class RetryPolicy {

    private int maxRetries = 3;

    /**
     * Defaults to 50, below the initialDelay default of 100; no setter applies any range check,
     * negatives included.
     */
    private long maxDelay = 50;

    private long initialDelay = 100;

    public final long getInitialDelay() {
        return this.initialDelay;
    }

    public final long getMaxDelay() {
        return this.maxDelay;
    }

    public final int getMaxRetries() {
        return this.maxRetries;
    }

    public final void setInitialDelay(long initialDelay) {
        this.initialDelay = initialDelay;
    }

    public final void setMaxDelay(long maxDelay) {
        this.maxDelay = maxDelay;
    }

    public final void setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
    }
}
