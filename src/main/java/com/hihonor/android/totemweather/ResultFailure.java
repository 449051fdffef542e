package com.hihonor.android.totemweather;

import java.io.Serializable;

/**
 * Failure result holding the thrown exception.
 */
public final class ResultFailure implements Serializable {

    /** Exception held by this result. */
    public final Throwable exception;

    public ResultFailure(Throwable exception) {
        // The exception is required to be non-null, which lets hashCode() call it directly.
        Preconditions.checkParameterNotNull(exception, "exception");
        this.exception = exception;
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality depends only on the held exceptions, compared through
        // Preconditions.equalsNullable.
        return obj instanceof ResultFailure && Preconditions.equalsNullable(this.exception,
                ((ResultFailure) obj).exception);
    }

    @Override
    public final int hashCode() {
        return this.exception.hashCode();
    }

    @Override
    public final String toString() {
        return "Failure(" + this.exception + ")";
    }
}
