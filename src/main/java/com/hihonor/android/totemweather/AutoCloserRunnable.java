/*
 * Runnable that defers one of two static AutoCloser calls, picked by kind, to whatever executor
 * later runs it.
 */
package com.hihonor.android.totemweather;

import androidx.room.AutoCloser;

public final class AutoCloserRunnable implements Runnable {
    public final int kind;
    public final AutoCloser closer;

    public AutoCloserRunnable(AutoCloser closer, int kind) {
        this.kind = kind;
        this.closer = closer;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        AutoCloser closer = this.closer;
        // Kind 0 calls a; every other value, not only 1, calls b.
        switch (kind) {
            case 0:
                AutoCloser.a(closer);
                return;
            default:
                AutoCloser.b(closer);
                return;
        }
    }
}
