/*
 * Iterates a TransformingSequence lazily: each next() pulls one element from the sequence's source
 * iterator and returns the transformer function's result for it, so the function runs once per
 * element read.
 */
package com.hihonor.android.totemweather;

import java.util.Iterator;

public final class MappingIterator implements Iterator, IndexedIteratorMarker {
    MappingIterator(TransformingSequence mappingCollection) {
        mapping = mappingCollection;
        // The source iterator is fetched once, here.
        source = TransformingSequence.getSequenceSource(mappingCollection).iterator();
    }

    final TransformingSequence mapping;
    private final Iterator source;

    @Override
    public final boolean hasNext() {
        return source.hasNext();
    }

    @Override
    public final Object next() {
        return TransformingSequence.getTransformerFunction(mapping).invoke(source.next());
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
