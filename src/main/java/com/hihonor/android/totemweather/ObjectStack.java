/*
 * Node that carries a fixed value and a lazily created last-in-first-out list of items. prev and
 * next start pointing at the node itself, so a lone node forms a one-element circular ring.
 */
package com.hihonor.android.totemweather;

import java.util.ArrayList;

final class ObjectStack {
    private ArrayList items;
    final Object value;
    ObjectStack prev = this;
    ObjectStack next = this;

    ObjectStack(Object obj) {
        this.value = obj;
    }

    public final void push(Object item) {
        if (this.items == null) {
            this.items = new ArrayList();
        }
        this.items.add(item);
    }

    /**
     * Returns null when empty, which cannot be told apart from a pushed null.
     */
    public final Object pop() {
        Object remove;
        int size = size();
        if (size > 0) {
            ArrayList arrayList = this.items;
            remove = arrayList.remove(size - 1);
        } else {
            remove = null;
        }
        return remove;
    }

    public final int size() {
        ArrayList arrayList = this.items;
        if (arrayList != null) {
            return arrayList.size();
        }
        return 0;
    }
}
