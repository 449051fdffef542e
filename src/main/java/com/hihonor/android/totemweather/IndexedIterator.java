/*
 * Wraps an iterator so each element comes back paired with its zero-based position as an
 * IndexedValue. Removal is rejected.
 */
package com.hihonor.android.totemweather;

import java.util.Iterator;

public final class IndexedIterator implements Iterator, ExtraMarker {

    private final Iterator source;

    private int index;

    @Override
    public boolean hasNext() {
        return source.hasNext();
    }

    @Override
    public Object next() {
        int i = index;
        index = i + 1;
        // The counter turns negative after Integer.MAX_VALUE elements; that case goes to
        // throwIndexOverflow, and the throw null keeps the method from falling through if that
        // helper returns.
        if (i < 0) {
            CollectionUtils.throwIndexOverflow();
            throw null;
        }
        Object obj = source.next();
        return new IndexedValue(i, obj);
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public IndexedIterator(Iterator it) {
        Preconditions.checkParameterNotNull(it, "iterator");
        this.source = it;
    }

}
