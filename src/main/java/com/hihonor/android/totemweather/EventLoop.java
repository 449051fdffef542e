/*
 * Base for an event loop that counts its users and runs queued dispatch tasks one at a time. The
 * use count packs two counters into one long: an unconfined use adds 2^32 and any other use adds
 * 1, so isHighUseCount is true while at least one unconfined use is held. Tasks go into a lazily
 * created FIFO queue, and processNextEvent runs the head task on the caller's thread. Subclasses
 * supply the thread, batch processing and shutdown.
 */
package com.hihonor.android.totemweather;

public abstract class EventLoop extends Dispatcher {

    public static final int INITIAL_STATE = 0;

    private long useCount;

    private boolean shared;

    private TaskQueue queue;

    protected abstract Thread getThread();

    public final void incrementUseCount(boolean unconfined) {
        // Example: one unconfined use plus two other uses gives 4294967296 + 2 = 4294967298.
        long delta = unconfined ? 4294967296L : 1L;
        this.useCount += delta;
        if (!unconfined) {
            this.shared = true;
        }
    }

    public final void decrementUseCount(boolean unconfined) {
        long delta = unconfined ? 4294967296L : 1L;
        this.useCount -= delta;
        // Shutdown needs a non-unconfined use to have been registered at some point, so a loop
        // used only unconfined is not shut down when its count drops to zero.
        if (this.useCount <= 0 && this.shared) {
            shutdown();
        }
    }

    public final boolean isHighUseCount() {
        return this.useCount >= 4294967296L;
    }

    protected long getNextTimeout() {
        // A pending task means the loop should not wait (0); an empty queue lets it wait without
        // limit, signalled by Long.MAX_VALUE.
        if (!isQueueEmpty()) {
            return 0;
        }
        return Long.MAX_VALUE;
    }

    protected void scheduleDelayed(long time, ScheduledTask scheduledTask) {
        DefaultDispatchers.instance.schedule(time, scheduledTask);
    }

    public final void enqueue(CoroutineDispatchTask coroutineDispatchTask) {
        TaskQueue taskQueue = this.queue;
        // The queue is created on the first enqueue, so it may still be null, and every reader
        // treats null as empty.
        if (taskQueue == null) {
            taskQueue = new TaskQueue();
            this.queue = taskQueue;
        }
        taskQueue.addLast(coroutineDispatchTask);
    }

    public final boolean isQueueEmpty() {
        TaskQueue taskQueue = this.queue;
        return taskQueue == null || taskQueue.isEmpty();
    }

    public final boolean processNextEvent() {
        TaskQueue taskQueue = this.queue;
        boolean processed = false;
        if (taskQueue != null) {
            // Returns false when there was nothing to run; an exception thrown by the task
            // propagates out of this method.
            CoroutineDispatchTask task =
                    (CoroutineDispatchTask) (taskQueue.isEmpty() ? null : taskQueue.removeFirst());
            if (task != null) {
                task.run();
                processed = true;
            }
        }
        return processed;
    }

    public abstract long processQueuedEvents();
    public abstract void shutdown();
}
