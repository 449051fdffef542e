/*
 * A CancellationException that carries the CoroutineJob it refers to. Equality covers the message,
 * the job and the cause, and toString appends the job.
 */
package com.hihonor.android.totemweather;

import java.util.concurrent.CancellationException;

public final class JobCancellationException extends CancellationException{
    public final transient CoroutineJob job;

    public JobCancellationException(String message2, Throwable cause, CoroutineJob job2) {
        super(message2);
        this.job = job2;
        if (cause != null) {
            initCause(cause);
        }
    }

    @Override // java.util.concurrent.CancellationException, java.lang.Throwable
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof JobCancellationException)) {
            return false;
        }
        JobCancellationException jobCancellationException = (JobCancellationException) other;
        return CommonUtils.areEqual(jobCancellationException.getMessage(), getMessage()) && CommonUtils.areEqual(jobCancellationException.job, this.job) && CommonUtils.areEqual(jobCancellationException.getCause(), getCause());
    }

    @Override // java.util.concurrent.CancellationException, java.lang.Throwable
    public Throwable fillInStackTrace() {
        // No stack is captured: an empty trace is set and the object itself is returned, so each
        // instance prints no frames.
        setStackTrace(new StackTraceElement[0]);
        return this;
    }

    @Override // java.util.concurrent.CancellationException, java.lang.Throwable
    public int hashCode() {
        String message3 = getMessage();
        // The message goes through CommonUtils.checkNotNull, and job.hashCode() is called
        // directly, so a null job throws NullPointerException. With a job hash of 5 and a message
        // hash of 2 the result is (5 + 62) * 31 = 2077, plus the cause hash or 0.
        CommonUtils.checkNotNull(message3);
        int safe = ((this.job.hashCode() + (message3.hashCode() * 31)) * 31) + 0;
        Throwable cause = getCause();
        return safe + (cause != null ? cause.hashCode() : 0);
    }

    @Override // java.util.concurrent.CancellationException, java.lang.Throwable
    public String toString() {
        return super.toString() + "; job=" + this.job;
    }
}
