package com.hihonor.android.totemweather;

import java.util.AbstractSet;
import java.util.Set;

public abstract class CountedAbstractSet extends AbstractSet implements Set, KotlinCollectionMarker {

    protected CountedAbstractSet() {
    }

    /**
     * Returns the number of entries in this set.
     *
     * @return the number of entries in this set
     */
    public abstract int count();

    /**
     * Final, so subclasses give their size through count alone.
     */
    @Override
    public final int size() {
        return count();
    }

}
