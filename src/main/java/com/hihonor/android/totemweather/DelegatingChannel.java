/*
 * A job that is also a data channel, forwarding sending, closing, iteration and handler
 * registration to the channel given at construction. Cancellation is the one path that involves
 * both: it cancels the wrapped channel and then this job.
 */
package com.hihonor.android.totemweather;

import java.util.concurrent.CancellationException;
import kotlin.jvm.functions.Function1;

public abstract class DelegatingChannel extends BaseJob implements DataChannel {
    private final DataChannel delegate;

    public DelegatingChannel(TaskContext taskContext, BufferedDataChannel channel) {
        super(taskContext, true);
        this.delegate = channel;
    }

    /**
     * Converts the exception once, so the delegate and this job are cancelled with the same
     * instance.
     */
    @Override
    public final void cancelInternal(CancellationException cancellationException) {
        CancellationException exception = CancellationUtils.toCancellationException(this, cancellationException);
        this.delegate.cancel(exception);
        cancelSelf(exception);
    }

    /**
     * Does nothing when shouldSkipCancel returns true; a null exception is replaced by a
     * TaskCancellationException carrying the default message and this job.
     */
    @Override
    public final void cancel(CancellationException cancellationException) {
        if (shouldSkipCancel()) {
            return;
        }
        if (cancellationException == null) {
            cancellationException = new TaskCancellationException(CancellationUtils.defaultCancelMessage(this), null, this);
        }
        cancelInternal(cancellationException);
    }

    @Override
    public final void registerHandler(Function1 function12) {
        this.delegate.registerHandler(function12);
    }

    @Override
    public final Object send(Object obj, TaskContinuation continuation) {
        return this.delegate.send(obj, continuation);
    }

    @Override
    public final boolean close(Throwable th) {
        return this.delegate.close(th);
    }

    @Override
    public final ResultIterator iterator() {
        return this.delegate.iterator();
    }

    protected final DataChannel getDelegate() {
        return this.delegate;
    }

    @Override
    public final Object trySend(Object obj) {
        return this.delegate.trySend(obj);
    }

    @Override
    public final boolean isClosedForSend() {
        return this.delegate.isClosedForSend();
    }
}
