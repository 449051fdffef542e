package com.hihonor.android.totemweather;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.ThreadContextElement;

final class PendingCallbacks {
    public final CoroutineContext context;
    private final ThreadContextElement[] callbacks;
    private final Object[] values;
    private int count;

    /**
     * Both arrays get the same length i: one slot per thread context element of the context.
     */
    public PendingCallbacks(CoroutineContext context, int i) {
        this.context = context;
        values = new Object[i];
        callbacks = new ThreadContextElement[i];
    }

    /**
     * Records an element together with the old thread state its updateThreadContext returned.
     */
    public final void append(ThreadContextElement element, Object value) {
        values[count] = value;
        callbacks[count++] = element;
    }

    /**
     * Gives each element its old state back, last installed first.
     */
    @SuppressWarnings("unchecked")
    public final void restore(CoroutineContext context) {
        ThreadContextElement[] entries = callbacks;
        for (int last = entries.length - 1; last >= 0; last--) {
            ThreadContextElement entry = entries[last];
            Preconditions.checkNotNull(entry);
            entry.restoreThreadContext(context, values[last]);
        }
    }
}
