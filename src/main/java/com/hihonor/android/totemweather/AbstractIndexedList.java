/*
 * List base whose size() defers to the subclass's computeSize() on every call; remove(int) returns
 * getItem() for the given index.
 */
package com.hihonor.android.totemweather;

import java.util.AbstractList;
import java.util.List;

public abstract class AbstractIndexedList extends AbstractList implements List, BaseListener2 {
    protected AbstractIndexedList() {
    }

    public abstract int computeSize();

    public abstract Object getItem(int i2);
    @Override
    public final Object remove(int i2) {
        return getItem(i2);
    }

    @Override
    public final int size() {
        return computeSize();
    }

}
