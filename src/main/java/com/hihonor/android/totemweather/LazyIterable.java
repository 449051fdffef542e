/*
 * Iterable that asks its supplier for a fresh iterator on each iterator() call and wraps that
 * iterator in an IndexedIterator.
 */
package com.hihonor.android.totemweather;

import java.util.Iterator;

public final class LazyIterable implements Iterable, IndexedIteratorMarker {
    private final Provider factory;

    public LazyIterable(IteratorSupplier iteratorSupplier) {
        this.factory = iteratorSupplier;
    }

    @Override
    public final Iterator iterator() {
        return new IndexedIterator((Iterator) this.factory.invoke());
    }
}
