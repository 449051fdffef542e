/*
 * Provides a single shared Job that can never be cancelled or completed. It always reports active
 * and ignores cancel. It returns a do-nothing handle instead of registering completion handlers or
 * children, and it refuses to start. Asking it for a cancellation exception throws, since it has
 * none.
 */
package com.hihonor.android.totemweather;

import java.util.concurrent.CancellationException;
import kotlinx.coroutines.Job;

public final class DispatcherConstants extends AbstractJobElement implements Job {
    public static final DispatcherConstants INSTANCE = new DispatcherConstants();

    private DispatcherConstants() {
        super(CoroutineErrorHandler.placeholderB);
    }

    @Override
    public final DisposableHandle invokeOnCompletion(boolean z, boolean z2, AdContext handler) {
        return NonDisposableHandle.INSTANCE;
    }

    @Override
    public final void cancel(CancellationException cancellationException) {
    }

    @Override
    public final boolean isActive() {
        return true;
    }

    @Override
    public final CancellationException getCancellationException() {
        throw new IllegalStateException("This job is always active");
    }

    @Override
    public final ParentHandle attachChild(CancellableContinuation cancellableContinuation) {
        return NonDisposableHandle.INSTANCE;
    }

    @Override
    public final boolean start() {
        // False because the job is already active, so this call starts nothing.
        return false;
    }

    @Override
    public final String toString() {
        return "NonCancellable";
    }
}
