package com.hihonor.android.totemweather;

import java.util.ArrayList;

/**
 * A group of parse task runners that start together and are awaited together. A failure reported
 * to the group (bindHolder) is kept as its error.
 */
public final class ParseTaskSet {
    private ArrayList<TaskRunner2> tasks = new ArrayList<>(10);

    private ErrorMessageException holder;

    /** The failure that ended the group, or null when every task succeeded. */
    public final synchronized ErrorMessageException getError() {
        return holder;
    }

    public final void bindHolder(ErrorMessageException holder) {
        ArrayList<TaskRunner2> pending;
        synchronized (this) {
            this.holder = holder;
            pending = new ArrayList<>(this.tasks);
        }
        int size = pending.size();
        for (int i = 0; i < size; i++) {
            TaskRunner2 task = pending.get(i);
            if (!task.isFinished()) {
                task.await();
            }
        }
        synchronized (this) {
            this.tasks.clear();
            notifyAll();
        }
    }

    public final synchronized void release() {
        // This clears only when every task has finished. Otherwise the set is left as it is.
        if (!allDone()) {
            return;
        }
        this.tasks.clear();
        notifyAll();
    }

    public final synchronized void addTask(TaskRunner2 task) {
        // Duplicates are found with equals and are skipped with a warning.
        if (this.tasks.contains(task)) {
            Logger2.warn("ParseTaskSet", "addTask->task is null or already added");
            return;
        }
        this.tasks.add(task);
    }

    public final boolean allDone() {
        synchronized (this) {
            int size = this.tasks.size();
            for (int i = 0; i < size; i++) {
                if (!this.tasks.get(i).isFinished()) {
                    return false;
                }
            }
            return true;
        }
    }

    public final synchronized void awaitAll() {
        long startTime = System.currentTimeMillis();
        // The 30-second limit counts from the first call and covers all waits together.
        while (!allDone()) {
            try {
                // wait releases the lock, so bindHolder or release can run and call notifyAll.
                wait(30000L);
            } catch (InterruptedException e) {
                // An interrupt is only logged and the loop keeps waiting.
                Logger2.error("ParseTaskSet", "parserImpl->InterruptedException:");
            }
            if (!allDone() && System.currentTimeMillis() - startTime >= 30000) {
                Logger2.error("ParseTaskSet", "join->max wait time reached");
                // On timeout this records the error and returns without waiting for unfinished tasks.
                this.holder = new ConnectionTimeoutException();
                notifyAll();
                return;
            }
        }
    }

    public final synchronized void startAll() {
        int size = this.tasks.size();
        for (int i = 0; i < size; i++) {
            this.tasks.get(i).start();
        }
    }
}
