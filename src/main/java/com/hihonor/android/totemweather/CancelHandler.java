/*
 * Kotlin one-argument callback that, when invoked with a cancellation cause, releases a value held
 * by a CancellableContinuation. The kind fixed at construction picks the value: kinds 0 and 1 read
 * savedValue from a ScopedContinuation state, kind 1 first stores it through ownerUpdater(), and
 * other kinds release the state object itself. The cause itself is never inspected.
 */
package com.hihonor.android.totemweather;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class CancelHandler extends Lambda implements Function1 {
    final CancellableContinuation continuation;
    public final int kind;
    final Object state;

    public CancelHandler(CancellableContinuation cancellableContinuation, Object obj, int i) {
        super(1);
        this.kind = i;
        this.continuation = cancellableContinuation;
        this.state = obj;
    }

    /**
     * All three branches behave the same: each casts the argument to Throwable, runs
     * invoke(Throwable) and returns Unit2.INSTANCE.
     */
    @Override
    public final Object invoke(Object obj) {
        Unit2 unit2 = Unit2.INSTANCE;
        switch (this.kind) {
            case 0:
                invoke((Throwable) obj);
                return unit2;
            case 1:
                invoke((Throwable) obj);
                return unit2;
            default:
                invoke((Throwable) obj);
                return unit2;
        }
    }

    public final void invoke(Throwable th) {
        int i = this.kind;
        CancellableContinuation cancellableContinuation = this.continuation;
        Object obj = this.state;
        switch (i) {
            case 0:
                cancellableContinuation.release(((ScopedContinuation) obj).savedValue);
                break;
            case 1:
                ScopedContinuation scopedContinuation = (ScopedContinuation) obj;
                // The owner is set before release runs, not after.
                CancellableContinuation.ownerUpdater().set(cancellableContinuation, scopedContinuation.savedValue);
                cancellableContinuation.release(scopedContinuation.savedValue);
                break;
            default:
                cancellableContinuation.release(obj);
                break;
        }
    }
}
