/*
 * Shared no-op handle: dispose() does nothing, onChildCancelled() always returns false and
 * toString() gives its name, so a single INSTANCE serves every caller.
 */
package com.hihonor.android.totemweather;

public final class NonDisposableHandle implements DisposableHandle, ParentHandle {
    public static final NonDisposableHandle INSTANCE = new NonDisposableHandle();

    private NonDisposableHandle() {
    }

    @Override
    public final boolean onChildCancelled(Throwable th) {
        return false;
    }

    @Override
    public final void dispose() {
    }

    @Override
    public final String toString() {
        return "NonDisposableHandle";
    }
}
