package com.hihonor.android.totemweather;

import java.util.concurrent.CountDownLatch;

/**
 * Runs one {@link ParseTask}, either in place ({@link #execute()}) or on its own thread as part of a
 * {@link ParseTaskSet} ({@link #start()}), and keeps the failure the task reports.
 */
public final class TaskRunner2 {
    private static final String TAG = "TaskRunner2";

    private final ParseTask task;
    private final ParseTaskSet group;
    private final CountDownLatch done = new CountDownLatch(1);
    private volatile ErrorMessageException error;

    public TaskRunner2(ParseTask task, ParseTaskSet group) {
        this.task = task;
        this.group = group;
        task.setOwner(this);
    }

    /** Runs the task on the calling thread; its failure is then read with getError. */
    public void execute() {
        task.run();
    }

    public void start() {
        new Thread(task, TAG).start();
    }

    /** Blocks until the task has reported success or failure. */
    public void await() {
        try {
            done.await();
        } catch (InterruptedException e) {
            Logger2.logWarn(TAG, "await interrupted");
            Thread.currentThread().interrupt();
        }
    }

    public boolean isFinished() {
        return done.getCount() == 0;
    }

    public ErrorMessageException getError() {
        return error;
    }

    /**
     * The task is marked finished before the group is told, so a group waiting on it under its lock
     * is released.
     */
    public void onComplete() {
        done.countDown();
        if (group != null) {
            group.release();
        }
    }

    public void onFailed(ErrorMessageException exception) {
        this.error = exception;
        done.countDown();
        if (group != null) {
            group.bindHolder(exception);
        }
    }
}
