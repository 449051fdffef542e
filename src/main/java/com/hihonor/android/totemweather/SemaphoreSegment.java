/*
 * Segment of slots backed by an AtomicReferenceArray whose length comes from j(). k overwrites the
 * slot at the given index with ut0.b() and then calls l(); toString reports the id c inherited
 * from the superclass.
 */
package com.hihonor.android.totemweather;

import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * SemaphoreSegment.
 *
 */
final class SemaphoreSegment extends ct0 {

    /**
     * Sized in a field initializer, which runs after the superclass constructor, so j() must not
     * depend on fields of this class.
     */
    private final AtomicReferenceArray e = new AtomicReferenceArray(j());

    public SemaphoreSegment(long j, SemaphoreSegment semaphoreSegment,
        int i) {
        super(j, semaphoreSegment, i);
    }

    @Override
    public final int j() {
        return ut0.e();
    }

    @Override
    public final void k(int i, qh coroutineContext) {
        // The slot is written before l() runs, so l already observes the new value.
        e.set(i, ut0.b());
        l();
    }

    public final AtomicReferenceArray n() {
        return e;
    }

    @Override
    public String toString() {
        return "SemaphoreSegment[id=" + this.c + ", hashCode=" + this.hashCode() + ']';
    }
}
