/*
 * Walks a ReadOnlyList by position, from 0 up to list.getSize(), reading each element with
 * list.get and refusing removal. The size is read again on every hasNext call rather than cached.
 */
package com.hihonor.android.totemweather;

import java.util.Iterator;
import java.util.NoSuchElementException;

class ReadOnlyIterator implements Iterator, ExtraMarker {
    final ReadOnlyList list;
    private int index;

    public ReadOnlyIterator(ReadOnlyList readOnlyList) {
        this.list = readOnlyList;
    }

    protected final int getIndex() {
        return this.index;
    }

    protected final void setIndex(int index) {
        this.index = index;
    }

    @Override
    public final boolean hasNext() {
        return this.index < list.getSize();
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        int i = this.index;
        // The index advances before the element is read, so after next returns element k,
        // nextIndex reports k+1.
        this.index = i + 1;
        return list.get(i);
    }

    public int nextIndex() {
        return getIndex();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
