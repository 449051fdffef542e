/*
 * Base for read-only List implementations. Subclasses supply getSize, and this class builds
 * iteration, equality, hashing, searching and sublists on ReadOnlyIterator, ReadOnlyListIterator
 * and ReadOnlySubList. The index-based add, addAll, remove and set throw
 * UnsupportedOperationException.
 */
package com.hihonor.android.totemweather;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public abstract class ReadOnlyList extends CollectionBase implements List {
    /** The number of elements; size() answers with it. */
    public abstract int getSize();

    @Override // java.util.List
    public final ListIterator listIterator() {
        return new ReadOnlyListIterator(this, 0);
    }

    @Override // java.util.List
    public final ListIterator listIterator(int i) {
        return new ReadOnlyListIterator(this, i);
    }

    protected ReadOnlyList() {
    }

    @Override // java.util.List
    public final void add(int i, Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override // java.util.List
    public final boolean addAll(int i, Collection collection) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    /**
     * Follows the List contract: the list equals any List of the same size whose elements match
     * pairwise in order, null matching null, whatever the other list's class.
     */
    @Override // java.util.Collection, java.util.List
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof List)) {
            return false;
        }
        Collection collection = (List) obj;
        // Checking sizes first lets the loop call other.next() exactly as often as own.next()
        // without running past the other list's end.
        if (size() != collection.size()) {
            return false;
        }
        Preconditions.checkParameterNotNull(collection, "other");
        Iterator own = iterator();
        Iterator other = collection.iterator();
        while (own.hasNext()) {
            if (!Preconditions.equalsNullable(own.next(), other.next())) {
                return false;
            }
        }
        return true;
    }

    @Override // java.util.Collection, java.util.List
    public final int hashCode() {
        Iterator it = iterator();
        int hash = 1;
        while (it.hasNext()) {
            Object next = it.next();
            hash = (hash * 31) + (next != null ? next.hashCode() : 0);
        }
        return hash;
    }

    @Override // java.util.List
    public int indexOf(Object obj) {
        int i = 0;
        for (Object next : this) {
            if (Preconditions.equalsNullable(next, obj)) {
                return i;
            }
            i++;
        }
        return -1;
    }

    @Override // java.util.Collection, java.util.List, java.lang.Iterable
    public final Iterator iterator() {
        return new ReadOnlyIterator(this);
    }

    @Override // java.util.List
    public int lastIndexOf(Object obj) {
        ListIterator iterator = listIterator(size());
        while (iterator.hasPrevious()) {
            if (Preconditions.equalsNullable(iterator.previous(), obj)) {
                return iterator.nextIndex();
            }
        }
        return -1;
    }

    @Override // java.util.List
    public final Object remove(int i) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override // java.util.List
    public final Object set(int i, Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override // java.util.List
    public final List subList(int i, int i2) {
        return new ReadOnlySubList(this, i, i2);
    }
}
