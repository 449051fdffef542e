package com.hihonor.android.totemweather;

final class PendingCallbacks {
    private final ThreadContextEntry[] callbacks;
    private final Object[] values;

    /**
     * Both arrays get the same length i. The context argument is not kept.
     */
    public PendingCallbacks(TaskContext context, int i) {
        values = new Object[i];
        callbacks = new ThreadContextEntry[i];
    }

    public final void dispatch(TaskContext context) {
        ThreadContextEntry[] entries = callbacks;
        int last = entries.length - 1;
        if (last >= 0) {
            ThreadContextEntry entry = entries[last];
            Preconditions.checkNotNull(null);
            throw null;
        }
    }
}
