package com.hihonor.android.totemweather;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.ThreadContextElement;

final class PendingCallbacks {
    private final ThreadContextElement[] callbacks;
    private final Object[] values;

    /**
     * Both arrays get the same length i. The context argument is not kept.
     */
    public PendingCallbacks(CoroutineContext context, int i) {
        values = new Object[i];
        callbacks = new ThreadContextElement[i];
    }

    public final void dispatch(CoroutineContext context) {
        ThreadContextElement[] entries = callbacks;
        int last = entries.length - 1;
        if (last >= 0) {
            ThreadContextElement entry = entries[last];
            Preconditions.checkNotNull(null);
            throw null;
        }
    }
}
