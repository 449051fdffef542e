/*
 * Provides a read-only Collection base where a subclass supplies only iterator() and getSize().
 * Every query, both toArray forms and toString walk iterator(), so the iterator must yield exactly
 * getSize() elements. toString passes each element through a SelfReferenceFormatter bound to this
 * collection.
 */
package com.hihonor.android.totemweather;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;

/**
 * Base of the read-only collections: size() answers with getSize(), the queries walk iterator(),
 * and every mutator throws UnsupportedOperationException.
 */
public abstract class CollectionBase implements Collection {
    private static final String READ_ONLY = "Operation is not supported for read-only collection";

    protected CollectionBase() {
    }

    /** The number of elements; size() answers with it. */
    public abstract int getSize();

    @Override
    public final int size() {
        // Because size() is final, subclasses can change the count only through getSize.
        return getSize();
    }

    @Override
    public boolean isEmpty() {
        return size() == 0;
    }

    @Override
    public boolean contains(Object element) {
        Iterator it = iterator();
        while (it.hasNext()) {
            // This is a linear scan that stops at the first match and answers false once the
            // iterator is exhausted.
            if (Preconditions.equalsNullable(it.next(), element)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean containsAll(Collection elements) {
        // An empty argument returns true, and each element rescans this collection from the start.
        for (Object element : elements) {
            if (!contains(element)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public Object[] toArray() {
        // The array is sized before the walk, so an iterator yielding more than size() elements
        // would overrun it.
        Object[] result = new Object[size()];
        int i = 0;
        for (Object element : this) {
            result[i++] = element;
        }
        return result;
    }

    @Override
    public Object[] toArray(Object[] array) {
        int size = size();
        // For example, an array of length 5 with size 3 is reused; one of length 2 is replaced by
        // a new length-3 array of the same component type.
        Object[] result = array.length >= size ? array
                : (Object[]) Array.newInstance(array.getClass().getComponentType(), size);
        int i = 0;
        for (Object element : this) {
            result[i++] = element;
        }
        // In the reuse example, result[3] becomes null to mark where the copied elements end.
        if (result.length > size) {
            result[size] = null;
        }
        return result;
    }

    @Override
    public final boolean add(Object element) {
        throw new UnsupportedOperationException(READ_ONLY);
    }

    @Override
    public final boolean addAll(Collection elements) {
        throw new UnsupportedOperationException(READ_ONLY);
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException(READ_ONLY);
    }

    @Override
    public final boolean remove(Object element) {
        throw new UnsupportedOperationException(READ_ONLY);
    }

    @Override
    public final boolean removeAll(Collection elements) {
        throw new UnsupportedOperationException(READ_ONLY);
    }

    @Override
    public final boolean retainAll(Collection elements) {
        throw new UnsupportedOperationException(READ_ONLY);
    }

    /**
     * "[a, b]"; an element that is this collection prints as "(this Collection)".
     */
    @Override
    public String toString() {
        // The formatter is bound to this collection so it can recognise the collection itself.
        SelfReferenceFormatter formatter = new SelfReferenceFormatter(this);
        StringBuilder sb = new StringBuilder("[");
        boolean first = true;
        for (Object element : this) {
            if (!first) {
                sb.append(", ");
            }
            first = false;
            sb.append(formatter.invoke(element));
        }
        // An empty collection gives "[]".
        return sb.append(']').toString();
    }
}
