/*
 * Wraps a Runnable in a ty0 subclass whose constructor forwards a time and a uy0 value to the
 * base.
 */
package com.hihonor.android.totemweather;

public final class ScheduledTaskWrapper extends ty0 {
    public final Runnable runnable;

    public ScheduledTaskWrapper(Runnable runnable, long time, uy0 taskContext) {
        super(time, taskContext);
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        try {
            this.runnable.run();
        } finally {
            this.b.getClass();
        }
    }

    @Override
    public final String toString() {
        return "Task[" + this.runnable.getClass().getSimpleName() + "@" + hk.E(this.runnable) + ", " + this.a + ", " + this.b + "]";
    }
}
