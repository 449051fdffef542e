package com.hihonor.android.totemweather;

import java.util.ArrayList;

/**
 * Collects pairs one by one or from arrays, in order, and gives them back as one array (the
 * spread argument list of a hashMapOf call).
 */
public final class PairArrayBuilder {
    private final ArrayList<Object> items;

    public PairArrayBuilder(int capacity) {
        this.items = new ArrayList<>(capacity);
    }

    public final void add(Object item) {
        this.items.add(item);
    }

    public final void addAll(Object[] array) {
        for (Object item : array) {
            this.items.add(item);
        }
    }

    public final int size() {
        return this.items.size();
    }

    public final <T> T[] toArray(T[] array) {
        return this.items.toArray(array);
    }
}
