package com.hihonor.android.totemweather;

import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 * Two-way iterator over a ReadOnlyList, starting before the element at the given index; add and
 * set are rejected like every other mutator of the list.
 */
final class ReadOnlyListIterator extends ReadOnlyIterator implements ListIterator {
    ReadOnlyListIterator(ReadOnlyList readOnlyList, int index) {
        super(readOnlyList);
        int size = readOnlyList.getSize();
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException("index: " + index + ", size: " + size);
        }
        setIndex(index);
    }

    @Override
    public boolean hasPrevious() {
        return getIndex() > 0;
    }

    @Override
    public Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        setIndex(getIndex() - 1);
        return this.list.get(getIndex());
    }

    @Override
    public int previousIndex() {
        return getIndex() - 1;
    }

    @Override
    public void add(Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public void set(Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
