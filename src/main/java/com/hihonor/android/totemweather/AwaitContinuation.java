/*
 * A cancellable continuation tied to one job, which takes its cancellation cause from that job's
 * state before it looks at the parent.
 */
package com.hihonor.android.totemweather;

final class AwaitContinuation extends CancellableContinuation2 {
    private final a90 job;

    public AwaitContinuation(ih delegate, a90 job) {
        super(1, delegate);
        this.job = job;
    }

    @Override // com.hihonor.android.totemweather.CancellableContinuation2
    protected final String debugName() {
        return "AwaitContinuation";
    }

    // Prefers the awaited job's own failure over the parent's cancellation.
    @Override // com.hihonor.android.totemweather.CancellableContinuation2
    public final Throwable getCancellationCause(a90 parent) {
        // The object from job.Q() is checked in turn: a ContinuationFunction with a non-null cause
        // is used first, then a uf's field a, and the parent's j() is used only when neither gives
        // a cause.
        Object objQ = this.job.Q();
        if (objQ instanceof ContinuationFunction) {
            Throwable thC = ((ContinuationFunction) objQ).getCause();
            if (thC != null) {
                return thC;
            }
        }
        // A ContinuationFunction with a null cause falls through to this check and then to the
        // parent.
        if (objQ instanceof uf) {
            return ((uf) objQ).a;
        }
        return parent.j();
    }
}
