/*
 * A per-thread list of frame callbacks. addCallback registers a Marker4 and starts the
 * ChoreographerFrameScheduler when the list is empty. doAnimationFrame receives a frame time and
 * calls onFrame on each live entry. removeCallback only nulls the entry's slot and marks the list
 * dirty, so indices do not shift while a frame loop is running; the nulls are compacted after the
 * loop.
 */
package com.hihonor.android.totemweather;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;

final class FrameCallbackQueue {
    /**
     * getInstance keeps one queue per thread, so callers on different threads do not share a
     * callback list.
     */
    public static final ThreadLocal THREAD_INSTANCE = new ThreadLocal();
    /**
     * Maps a callback to an uptime in milliseconds. Until that time has passed, the callback gets
     * no onFrame.
     */
    private final HashMap delayedStartTimes = new HashMap();
    private ChoreographerFrameScheduler scheduler;
    final ArrayList callbacks = new ArrayList();
    private final FrameManager frameManager = new FrameManager(this);
    long frameTime = 0;
    private boolean listDirty = false;

    static void doAnimationFrame(FrameCallbackQueue frameCallbackQueue, long j) {
        frameCallbackQueue.getClass();
        long uptimeMillis = SystemClock.uptimeMillis();
        ArrayList arrayList;
        int i2 = 0;
        while (true) {
            arrayList = frameCallbackQueue.callbacks;
            if (i2 >= arrayList.size()) {
                break;
            }
            Marker4 marker4 = (Marker4) arrayList.get(i2);
            if (marker4 != null) {
                HashMap hashMap = frameCallbackQueue.delayedStartTimes;
                boolean z = true;
                // An entry whose start time is at or after now is skipped. Once now passes it, the
                // time is removed and later frames skip the lookup. Example: with start 1000, now
                // 1000 skips and now 1001 runs.
                if (hashMap.get(marker4) != null) {
                    if (((Long) hashMap.get(marker4)).longValue() >= uptimeMillis) {
                        z = false;
                    } else {
                        hashMap.remove(marker4);
                    }
                }
                // Every non-null entry must be a FrameAnimation, or this cast throws.
                if (z) {
                    ((FrameAnimation) marker4).onFrame(j);
                }
            }
            i2++;
        }
        if (frameCallbackQueue.listDirty) {
            // drop the slots cleared by removeCallback
            for (int size = arrayList.size() - 1; size >= 0; size--) {
                if (arrayList.get(size) == null) {
                    arrayList.remove(size);
                }
            }
            frameCallbackQueue.listDirty = false;
        }
    }

    /**
     * Creates the scheduler lazily, the same way addCallback does, so both paths share one
     * scheduler per queue.
     */
    static ActionBase getProvider(FrameCallbackQueue frameCallbackQueue) {
        if (frameCallbackQueue.scheduler == null) {
            frameCallbackQueue.scheduler = new ChoreographerFrameScheduler(frameCallbackQueue.frameManager);
        }
        return frameCallbackQueue.scheduler;
    }

    public static FrameCallbackQueue getInstance() {
        ThreadLocal threadLocal = THREAD_INSTANCE;
        if (threadLocal.get() == null) {
            threadLocal.set(new FrameCallbackQueue());
        }
        return (FrameCallbackQueue) threadLocal.get();
    }

    public final void addCallback(Marker4 marker4) {
        ArrayList arrayList = this.callbacks;
        // The scheduler is started only when the list is empty. The size includes null slots, so a
        // list that holds only removed entries does not restart it.
        if (arrayList.size() == 0) {
            if (this.scheduler == null) {
                this.scheduler = new ChoreographerFrameScheduler(this.frameManager);
            }
            this.scheduler.start();
        }
        // Duplicates are ignored, so a callback gets at most one onFrame per frame.
        if (!arrayList.contains(marker4)) {
            arrayList.add(marker4);
        }
    }

    public final void removeCallback(Marker4 marker4) {
        this.delayedStartTimes.remove(marker4);
        ArrayList arrayList = this.callbacks;
        int indexOf = arrayList.indexOf(marker4);
        if (indexOf >= 0) {
            // Nulling instead of removing keeps doAnimationFrame's indices valid when this is
            // called from inside onFrame.
            arrayList.set(indexOf, null);
            this.listDirty = true;
        }
    }
}
