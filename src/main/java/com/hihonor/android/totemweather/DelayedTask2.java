package com.hihonor.android.totemweather;

/**
 * Runnable base carrying a millisecond delay and a callback; subclasses supply run(), and both
 * fields stay mutable.
 */
public abstract class DelayedTask2 implements Runnable {
    public long delayMillis;
    public TaskCallback callback;

    public DelayedTask2(long delayMillis, TaskCallback callback) {
        this.delayMillis = delayMillis;
        this.callback = callback;
    }

}
