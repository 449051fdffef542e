/*
 * A failed state that carries an optional cause. Equality, hash code and text all come from that
 * cause alone, so two instances with equal causes are equal.
 */
package com.hihonor.android.totemweather;

public final class ClosedState extends FailedState {
    public final Throwable cause;

    public ClosedState(Throwable th) {
        this.cause = th;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof ClosedState)) {
            return false;
        }
        return Preconditions.equalsNullable(this.cause, ((ClosedState) obj).cause);
    }

    public final int hashCode() {
        Throwable th = this.cause;
        // A null cause is allowed and hashes to 0.
        if (th != null) {
            return th.hashCode();
        }
        return 0;
    }

    public final String toString() {
        return "Closed(" + this.cause + ")";
    }
}
