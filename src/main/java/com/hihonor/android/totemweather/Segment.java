/*
 * Lock-free list node that packs two counters into one atomically updated int. The bits above 16
 * count pointers to the segment and the low 16 bits count cleaned slots. A segment counts as
 * removed once all slots are cleaned, no pointers remain and it is not the tail.
 */
package com.hihonor.android.totemweather;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import kotlin.coroutines.CoroutineContext;

public abstract class Segment extends LockFreeNode implements Cleanable {
    private static final AtomicIntegerFieldUpdater pointersUpdater = AtomicIntegerFieldUpdater.newUpdater(Segment.class, "cleanedAndPointers$volatile");
    public final long index;
    // Low 16 bits count cleaned slots, the bits above count pointers; updated by name via pointersUpdater.
    private volatile int cleanedAndPointers$volatile;

    public Segment(long index, Segment segment, int pointers) {
        super(segment);
        this.index = index;
        this.cleanedAndPointers$volatile = pointers << 16;
    }

    @Override
    public final boolean isRemoved() {
        // The whole int equals maxSlots only when the pointer bits are zero and the low bits are
        // full. This packing needs maxSlots below 65536.
        return pointersUpdater.get(this) == maxSlots() && getNext() != null;
    }

    public final boolean decPointers() {
        // Drops one pointer (65536). True means the caller released the last pointer of a fully
        // cleaned, non-tail segment. For example, with maxSlots 32 and value 65568, the result is
        // 32.
        return pointersUpdater.addAndGet(this, -65536) == maxSlots() && getNext() != null;
    }

    public abstract int maxSlots();

    public abstract void onSlotCleaned(int index, CoroutineContext coroutineContext);

    /**
     * Adds one cleaned slot in the low bits and unlinks the node when that makes the value reach
     * maxSlots. Unlike the other checks, this one does not test getNext().
     */
    public final void incPointers() {
        if (pointersUpdater.incrementAndGet(this) == maxSlots()) {
            remove();
        }
    }

    /**
     * The compare-and-set retries until it adds one pointer, unless the segment is already
     * removed, in which case it returns false.
     */
    public final boolean tryIncPointers() {
        int current;
        AtomicIntegerFieldUpdater atomicIntegerFieldUpdater;
        do {
            atomicIntegerFieldUpdater = pointersUpdater;
            current = atomicIntegerFieldUpdater.get(this);
            if (current == maxSlots() && getNext() != null) {
                return false;
            }
        } while (!atomicIntegerFieldUpdater.compareAndSet(this, current, 65536 + current));
        return true;
    }
}
