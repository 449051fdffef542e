/*
 * A values view over a BackingHashMap that holds no data of its own. Size, membership, emptiness,
 * clear and single-value removal all read or change the map directly, so the view always reflects
 * the map's current contents. Adding is rejected. Bulk removal and retention call the map's
 * checkIsMutable first and then defer to the superclass.
 */
package com.hihonor.android.totemweather;

import java.util.Collection;
import java.util.Iterator;

public final class MapValuesCollection extends CountedCollection {
    private final BackingHashMap backingMap;

    public MapValuesCollection(BackingHashMap backing) {
        super();
        Preconditions.checkParameterNotNull(backing, "backing");
        this.backingMap = backing;
    }

    @Override
    public final boolean add(Object element) {
        // A value cannot be inserted without a key, so every add fails.
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection elements) {
        // The argument is null-checked first, so a null collection fails the parameter check
        // instead of reaching the unsupported-operation error.
        Preconditions.checkParameterNotNull(elements, "elements");
        throw new UnsupportedOperationException();
    }

    @Override
    public final int count() {
        return this.backingMap.size();
    }

    @Override
    public final void clear() {
        this.backingMap.clear();
    }

    @Override
    public final boolean contains(Object value) {
        return this.backingMap.containsValue(value);
    }

    @Override
    public final boolean isEmpty() {
        return this.backingMap.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        BackingHashMap backingHashMap = this.backingMap;
        // getClass() throws NullPointerException if the map reference is null, which acts as a
        // null check before the iterator is built.
        backingHashMap.getClass();
        return new MapIterator(backingHashMap, 2);
    }

    @Override
    public final boolean remove(Object element) {
        return this.backingMap.removeValue(element);
    }

    @Override
    public final boolean removeAll(Collection elements) {
        Preconditions.checkParameterNotNull(elements, "elements");
        // checkIsMutable runs before the superclass starts any iteration.
        this.backingMap.checkIsMutable();
        return super.removeAll(elements);
    }

    @Override
    public final boolean retainAll(Collection elements) {
        Preconditions.checkParameterNotNull(elements, "elements");
        this.backingMap.checkIsMutable();
        return super.retainAll(elements);
    }
}
