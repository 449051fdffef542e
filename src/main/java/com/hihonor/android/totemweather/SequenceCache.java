/*
 * Builds, once at class load, a collection from the items of StringUtils.createIterator;
 * getCollection exposes it.
 */
package com.hihonor.android.totemweather;

import java.util.Collection;
import java.util.Iterator;

public abstract class SequenceCache {
    private static final Collection collection;

    static {
        Iterator iterator = StringUtils.createIterator();
        Provider provider = new Provider(iterator, 1);
        SequenceSource source = provider;
        // The source is wrapped in a SingleUseSequence unless it already is one; the static
        // initializer runs once, so the iterator is drained only once.
        collection = (Collection) SequenceOps.toList(!(source instanceof SingleUseSequence) ? new SingleUseSequence(provider) : source);
    }

    public static final Collection getCollection() {
        return collection;
    }
}
