/*
 * Holds callback and executor pairs as ListenerEntry objects over a list supplied by the caller;
 * copy gives a snapshot to iterate while the original changes.
 */
package com.hihonor.android.totemweather;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;

final class ListenerList implements Iterable {
    private final List entries;

    ListenerList(ArrayList arrayList) {
        // The given list is used directly, not copied, so changes through either reference show in
        // both.
        this.entries = arrayList;
    }

    final void addListener(ListenerCallback callback2, Executor executor) {
        this.entries.add(new ListenerEntry(callback2, executor));
    }

    final boolean hasListener(ListenerCallback callback2) {
        // Lookup and removal build a probe entry with the parallel executor, so a match depends on
        // how ListenerEntry compares entries.
        return this.entries.contains(new ListenerEntry(callback2, CoroutineContextUtils.getParallelExecutor()));
    }

    final ListenerList copy() {
        // Shallow copy: both lists share the same entry objects, but later adds or removes on one
        // do not affect the other.
        return new ListenerList(new ArrayList(this.entries));
    }

    final void clear() {
        this.entries.clear();
    }

    final void removeListener(ListenerCallback callback2) {
        this.entries.remove(new ListenerEntry(callback2, CoroutineContextUtils.getParallelExecutor()));
    }

    final boolean isEmpty() {
        return this.entries.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        return this.entries.iterator();
    }

    final int size() {
        return this.entries.size();
    }
}
