// Stand-in for the analytics SDK's flush task (com.hihonor.hianalytics.event.tasks.EventManagerTask).
package com.hihonor.hianalytics.event.tasks;

/**
 * Flushes the event manager on the SDK's thread.
 */
public final class EventManagerTask implements Runnable {
    private final HaEventManager manager;

    private final boolean forceFlush;

    private final int kind;

    public EventManagerTask(HaEventManager manager, boolean forceFlush, int kind) {
        this.manager = manager;
        this.forceFlush = forceFlush;
        this.kind = kind;
    }

    @Override
    public void run() {
        android.util.Log.d("HiAnalytics", "flush task kind " + kind);
        manager.flush(forceFlush);
    }
}
