/*
 * Adapts a plain Runnable to a ScheduledTask: the delay goes to the superclass, and run simply
 * calls the wrapped runnable.
 */
package com.hihonor.android.totemweather;

final class DelayedTask extends ScheduledTask {
    private final Runnable runnable;

    public DelayedTask(long delayMillis, Runnable runnable) {
        super(delayMillis);
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        runnable.run();
    }

    @Override
    public final String toString() {
        return super.toString() + this.runnable;
    }
}
