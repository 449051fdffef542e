/*
 * Wraps a runnable so that it runs after the calling thread's priority is set to 10, which is
 * lower than the default 0.
 */
package com.hihonor.android.totemweather;

final class PriorityRunnable
    implements Runnable
{
    final Runnable task;

    PriorityRunnable(Runnable runnable)
    {
        this.task = runnable;
    }

    @Override
    public final void run()
    {
        // Nothing resets the priority, so the thread keeps it after the task returns.
        android.os.Process.setThreadPriority(10);
        this.task.run();
    }
}
