package com.hihonor.android.totemweather;

/**
 * A task due at a set time, kept in a ScheduledTaskHeap ordered by that time; subclasses do the
 * work in run. The heap records where the task sits through setHeap and setIndex.
 */
public abstract class ScheduledTask implements Runnable, Comparable<ScheduledTask> {
    /** The time the task is due at; an earlier time sorts first. */
    public long nanoTime;

    private DelayedTaskHeap heap;

    private int index = -1;

    public ScheduledTask(long nanoTime) {
        this.nanoTime = nanoTime;
    }

    @Override
    public final int compareTo(ScheduledTask other) {
        long difference = this.nanoTime - other.nanoTime;
        if (difference > 0) {
            return 1;
        }
        return difference < 0 ? -1 : 0;
    }

    public final void setHeap(DelayedTaskHeap heap) {
        this.heap = heap;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    @Override
    public String toString() {
        return "Delayed[nanos=" + this.nanoTime + ']';
    }
}
