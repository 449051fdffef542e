/*
 * Cancellation exception that carries the coroutine Job it concerns. The job is transient, so it
 * is not serialized.
 */
package com.hihonor.android.totemweather;

import java.util.concurrent.CancellationException;
import kotlinx.coroutines.Job;

public final class CoroutineCancellationException extends CancellationException {
    public final transient Job job;

    public CoroutineCancellationException(String message, Job job) {
        super(message);
        this.job = job;
    }
}
