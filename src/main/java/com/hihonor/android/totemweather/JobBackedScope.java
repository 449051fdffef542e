/*
 * Base node tied to a ParentJob. `dispose` detaches this node from that job, `isActive` always
 * reports true, and subclasses handle cancellation in `onJobCancelled`. The `job` field must be
 * assigned before `getJob`, `dispose` or `toString` run, since each of them reads it through
 * `getJob`.
 */
package com.hihonor.android.totemweather;

public abstract class JobBackedScope extends WeatherItem implements Disposable2, CompletionError, ThrowableConsumer {
    public ParentJob job;

    @Override
    public final CompletedJob getParentHandle() {
        return null;
    }

    @Override
    public final void dispose() {
        getJob().removeNode(this);
    }

    @Override
    public final boolean isActive() {
        return true;
    }

    public final ParentJob getJob() {
        ParentJob job = this.job;
        if (job == null) {
            Preconditions.throwUninitialized("job");
            // If `throwUninitialized` returns, `throw null` raises a NullPointerException, so
            // `getJob` never returns null.
            throw null;
        }
        return job;
    }

    public abstract void onJobCancelled(Throwable cause);

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        String simpleName = getClass().getSimpleName();
        sb.append(simpleName);
        sb.append("@");
        sb.append(BuildersKt.getHexAddress(this));
        sb.append("[job@");
        // Prints the job's hex address as well, so calling this before `job` is set fails.
        sb.append(BuildersKt.getHexAddress(getJob()));
        sb.append("]");
        return sb.toString();
    }
}
