package com.hihonor.android.totemweather;

import java.util.Iterator;

/**
 * An iterator over int values that hands them out unboxed through nextInt(); next() boxes the same
 * value.
 */
public abstract class IntIterator implements Iterator<Integer> {
    @Override
    public final Integer next() {
        return nextInt();
    }

    /**
     * Returns the next value of the sequence.
     */
    public abstract int nextInt();

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
