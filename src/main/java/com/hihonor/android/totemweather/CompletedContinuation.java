/*
 * Immutable record of five values: result, cancel handler, onCancellation, idempotent resume token
 * and cancel cause. It has value equality, hashing and a text form. The masked constructor and a()
 * build new instances in which selected fields are dropped or replaced, driven by bits of an int
 * mask.
 */
package com.hihonor.android.totemweather;

import java.util.concurrent.CancellationException;

final class CompletedContinuation {

    public final Object result;
    public final ErrorCallback cancelHandler;
    public final AdContext onCancellation;
    public final Object idempotentResume;
    public final Throwable cancelCause;

    public CompletedContinuation(Object result, ErrorCallback cancelHandler, AdContext onCancellation, Object idempotentResume, Throwable cancelCause) {
        this.result = result;
        this.cancelHandler = cancelHandler;
        this.onCancellation = onCancellation;
        this.idempotentResume = idempotentResume;
        this.cancelCause = cancelCause;
    }

    /**
     * Bits 2, 4 and 16 of i null out the handler, onCancellation and cause arguments, and
     * idempotentResume is always null here. For example, i = 6 keeps only obj and the cancellation
     * exception.
     */
    public CompletedContinuation(Object obj, ErrorCallback errorCallback, AdContext adContext, CancellationException cancellationException, int i) {
        this(obj, (i & 2) != 0 ? null : errorCallback, (i & 4) != 0 ? null : adContext, (Object) null, (i & 16) != 0 ? null : cancellationException);
    }

    /**
     * Copies the source field by field. A set bit keeps the source value: 1 for result, 4 for
     * onCancellation and 8 for idempotentResume, with a clear bit giving null for these. For bit 2
     * and bit 16, a clear bit takes the passed errorCallback or cancellationException instead. For
     * example, i = 15 keeps the first four fields and sets the cause to the passed exception.
     */
    public static CompletedContinuation a(CompletedContinuation completedContinuation, ErrorCallback errorCallback, CancellationException cancellationException, int i) {
        Object obj = (i & 1) != 0 ? completedContinuation.result : null;
        if ((i & 2) != 0) {
            errorCallback = completedContinuation.cancelHandler;
        }
        ErrorCallback errorCallback2 = errorCallback;
        AdContext adContext = (i & 4) != 0 ? completedContinuation.onCancellation : null;
        Object obj2 = (i & 8) != 0 ? completedContinuation.idempotentResume : null;
        Throwable th = cancellationException;
        if ((i & 16) != 0) {
            th = completedContinuation.cancelCause;
        }
        completedContinuation.getClass();
        return new CompletedContinuation(obj, errorCallback2, adContext, obj2, th);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CompletedContinuation)) {
            return false;
        }
        CompletedContinuation completedContinuation = (CompletedContinuation) o;
        // Compares field by field through Preconditions.areEqual, in the same field order that
        // hashCode folds.
        return Preconditions.areEqual(this.result, completedContinuation.result)
                && Preconditions.areEqual(this.cancelHandler, completedContinuation.cancelHandler)
                && Preconditions.areEqual(this.onCancellation, completedContinuation.onCancellation)
                && Preconditions.areEqual(this.idempotentResume, completedContinuation.idempotentResume)
                && Preconditions.areEqual(this.cancelCause, completedContinuation.cancelCause);
    }

    @Override
    public final int hashCode() {
        Object obj = this.result;
        // Folds the five field hashes in declaration order, with null counting as 0, and
        // multiplies the running sum by 31 before adding each next field.
        int hashCode = (obj == null ? 0 : obj.hashCode()) * 31;
        ErrorCallback errorCallback = this.cancelHandler;
        int hashCode2 = (hashCode + (errorCallback == null ? 0 : errorCallback.hashCode())) * 31;
        AdContext adContext = this.onCancellation;
        int hashCode3 = (hashCode2 + (adContext == null ? 0 : adContext.hashCode())) * 31;
        Object obj2 = this.idempotentResume;
        int hashCode4 = (hashCode3 + (obj2 == null ? 0 : obj2.hashCode())) * 31;
        Throwable th = this.cancelCause;
        return hashCode4 + (th != null ? th.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "CompletedContinuation(result=" + this.result + ", cancelHandler=" + this.cancelHandler + ", onCancellation=" + this.onCancellation + ", idempotentResume=" + this.idempotentResume + ", cancelCause=" + this.cancelCause + ')';
    }
}
