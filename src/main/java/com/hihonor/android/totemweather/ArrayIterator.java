package com.hihonor.android.totemweather;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterator for the array.
 */
final class ArrayIterator implements Iterator, IndexedIteratorMarker {
    /**
     * iterated array.
     */
    private final Object[] array;

    /**
     * current index.
     */
    private int index;

    /**
     * constructor with {@code array}.
     *
     * @param array iterated array
     */
    public ArrayIterator(final Object[] array) {
        // A null array is rejected here, so hasNext and next never have to check for null.
        Preconditions.checkParameterNotNull(array, "array");
        this.array = array;
    }

    /**
     * Returns true if the iteration has more elements.
     *
     * @return true if the iteration has more elements.
     */
    @Override
    public final boolean hasNext() {
        return index < array.length;
    }

    /**
     * Returns the next element in the iteration.
     *
     * @return the next element in the iteration.
     */
    @Override
    public final Object next() {
        try {
            // index++ runs before the bounds check fails. An index at array.length is therefore
            // already one past the end when the exception is thrown.
            return array[index++];
        } catch (ArrayIndexOutOfBoundsException e) {
            // Restores index to array.length, so repeated calls keep throwing
            // NoSuchElementException.
            index--;
            throw new NoSuchElementException(e.getMessage());
        }
    }

    /**
     * remove is not supported.
     */
    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
