/*
 * Worker loop for LimitedParallelismDispatcher: it runs its first task, then keeps taking tasks
 * from the dispatcher's getNextTask until none is left.
 */
package com.hihonor.android.totemweather;

final class TaskRunnerLoop implements Runnable {

    final LimitedParallelismDispatcher dispatcher;

    private Runnable task;

    public TaskRunnerLoop(LimitedParallelismDispatcher dispatcher, Runnable task) {
        this.dispatcher = dispatcher;
        this.task = task;
    }

    @Override
    public final void run() {
        // i counts tasks fetched from the queue. After the 16th task has run and the 17th is
        // fetched, i is 16 and the yield check applies for the first time; task 17 then runs when
        // the dispatcher runs this loop again.
        int i = 0;
        while (true) {
            try {
                this.task.run();
            } catch (Throwable th) {
                // A failing task is reported with an empty context, and the loop goes on to the
                // next task.
                HelperUtils.handleUncaughtException(EmptyContext.INSTANCE, th);
            }
            Runnable nextTask = LimitedParallelismDispatcher.getNextTask(this.dispatcher);
            if (nextTask != null) {
                task = nextTask;
                i++;
                // After 16 tasks in a row, hand the loop back to the dispatcher if it wants to dispatch
                if (i >= 16 && LimitedParallelismDispatcher.getDispatcher(this.dispatcher).isDispatchNeeded()) {
                    LimitedParallelismDispatcher.getDispatcher(this.dispatcher).dispatch(this.dispatcher, this);
                    return;
                }
            } else {
                return;
            }
        }
    }
}
