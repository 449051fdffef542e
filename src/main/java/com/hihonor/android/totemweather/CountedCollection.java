/*
 * Collection base whose size() returns the abstract count(); AbstractCollection builds the other
 * read operations on the subclass's iterator().
 */
package com.hihonor.android.totemweather;

import java.util.AbstractCollection;
import java.util.Collection;

public abstract class CountedCollection extends AbstractCollection implements Collection, BaseCallback2 {
    protected CountedCollection() {
    }

    public abstract int count();

    @Override // java.util.AbstractCollection
    public final int size() {
        return count();
    }
}
