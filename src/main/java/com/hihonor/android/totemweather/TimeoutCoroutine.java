/*
 * Scope that cancels its coroutine when run. It builds a "Timed out waiting for N ms" cancellation
 * exception that refers to this coroutine and cancels with it. The debug name gains
 * "(timeMillis=N)".
 */
package com.hihonor.android.totemweather;

final class TimeoutCoroutine extends Scope implements Runnable {
    public final long timeoutMillis;

    public TimeoutCoroutine(long timeoutMillis, CoroutineContinuation continuation) {
        super(continuation, continuation.getContext());
        this.timeoutMillis = timeoutMillis;
    }

    /** kotlinx's internal nameString(), as Java sees it. */
    @Override
    public final String nameString$kotlinx_coroutines_core() {
        return super.nameString$kotlinx_coroutines_core() + "(timeMillis=" + this.timeoutMillis + ")";
    }

    @Override
    public final void run() {
        BuildersKt.getDelay(getContext());
        String message = "Timed out waiting for " + this.timeoutMillis + " ms";
        cancelCoroutine(new CoroutineCancellationException(message, this));
    }
}
