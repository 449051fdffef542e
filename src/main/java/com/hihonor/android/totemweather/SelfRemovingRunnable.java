/*
 * Runs the wrapped task and then removes it from TaskRegistry.pendingTasks; if the task throws,
 * the removal is skipped.
 */
package com.hihonor.android.totemweather;

final class SelfRemovingRunnable implements Runnable {
    Runnable task;

    SelfRemovingRunnable(Runnable r) {
        this.task = r;
    }

    @Override
    public final void run() {
        task.run();
        TaskRegistry.pendingTasks.remove(task);
    }
}
