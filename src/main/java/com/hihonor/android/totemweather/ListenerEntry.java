/*
 * Pairs a listener callback with the Executor it runs on.
 */
package com.hihonor.android.totemweather;

import java.util.concurrent.Executor;

final class ListenerEntry {
    final ListenerCallback callback;
    final Executor executor;

    ListenerEntry(ListenerCallback callback, Executor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    /**
     * Equality and hash use only the callback. Entries with the same callback but different
     * executors are equal, so a lookup or removal by callback matches whatever executor was
     * stored.
     */
    @Override
    public final boolean equals(Object o) {
        return (o instanceof ListenerEntry) && this.callback.equals(((ListenerEntry) o).callback);
    }

    @Override
    public final int hashCode() {
        return this.callback.hashCode();
    }
}
