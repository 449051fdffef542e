/*
 * Lock-free queue whose storage is a chain of QueueCore segments held in one volatile field that
 * is changed only by compare-and-set. Adding, removing and closing all work on the current core.
 * When a core reports that it cannot serve the call, the caller swings the field to that core's
 * successor and retries. A thread that loses the swap to another thread simply retries on the core
 * the winner installed.
 */
package com.hihonor.android.totemweather;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class LockFreeList {
    private static final AtomicReferenceFieldUpdater CURRENT_UPDATER = AtomicReferenceFieldUpdater.newUpdater(LockFreeList.class, Object.class, "_cur$volatile");
    private volatile Object _cur$volatile;

    public LockFreeList() {
        this._cur$volatile = new QueueCore(8, false);
    }

    public final boolean addLast(Object obj) {
        while (true) {
            AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = CURRENT_UPDATER;
            QueueCore core = (QueueCore) atomicReferenceFieldUpdater.get(this);
            // 0: added, 1: core is frozen and must be replaced, 2: queue is closed
            int result = core.tryAdd(obj);
            // Results other than 0, 1 and 2 loop again on a freshly read core.
            if (result != 0) {
                if (result != 1) {
                    if (result != 2) {
                        continue;
                    } else {
                        return false;
                    }
                } else {
                    QueueCore next = core.nextCore();
                    // install the next core unless another thread already replaced it
                    while (!atomicReferenceFieldUpdater.compareAndSet(this, core, next) && atomicReferenceFieldUpdater.get(this) == core) {
                    }
                }
            } else {
                return true;
            }
        }
    }

    public final void close() {
        while (true) {
            AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = CURRENT_UPDATER;
            QueueCore core = (QueueCore) atomicReferenceFieldUpdater.get(this);
            // A true result ends the loop; otherwise the core is replaced as in addLast and
            // closing is retried on its successor.
            if (core.tryClose()) {
                return;
            }
            QueueCore next = core.nextCore();
            while (!atomicReferenceFieldUpdater.compareAndSet(this, core, next) && atomicReferenceFieldUpdater.get(this) == core) {
            }
        }
    }

    /**
     * Reads only the current core, so the count can already be stale while other threads add or
     * remove.
     */
    public final int size() {
        return ((QueueCore) CURRENT_UPDATER.get(this)).size();
    }

    public final Object removeFirstOrNull() {
        while (true) {
            AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = CURRENT_UPDATER;
            QueueCore core = (QueueCore) atomicReferenceFieldUpdater.get(this);
            Object first = core.tryRemoveFirst();
            // RETRY marks a core that must be replaced; any other value, null included, is
            // returned as is.
            if (first != QueueCore.RETRY) {
                return first;
            }
            QueueCore next = core.nextCore();
            while (!atomicReferenceFieldUpdater.compareAndSet(this, core, next) && atomicReferenceFieldUpdater.get(this) == core) {
            }
        }
    }
}
