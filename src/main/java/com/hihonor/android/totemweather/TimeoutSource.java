/*
 * Wraps a Source so that each read and close runs inside an AsyncTimeout window. enter opens the
 * window before the call and exit closes it. If exit reports that the timeout fired, the outcome
 * is replaced by the timeout's exception.
 */
package com.hihonor.android.totemweather;

import java.io.IOException;

public final class TimeoutSource implements Source {
    final AsyncTimeout timeout;
    final Source source;

    TimeoutSource(AsyncTimeout asyncTimeout, Source source) {
        this.timeout = asyncTimeout;
        this.source = source;
    }

    @Override
    public final void close() throws IOException {
        Source source = this.source;
        AsyncTimeout asyncTimeout = this.timeout;
        asyncTimeout.enter();
        try {
            try {
                source.close();
            } catch (IOException e2) {
                // An IOException that coincides with an expired timeout becomes the cause of the
                // timeout exception. Otherwise it is rethrown unchanged.
                if (asyncTimeout.exit()) {
                    throw asyncTimeout.newTimeoutException(e2);
                }
                throw e2;
            }
        } catch (Throwable th) {
            // Exits the timeout window on any throwable before passing it on.
            asyncTimeout.exit();
            throw th;
        }
        if (asyncTimeout.exit()) {
            throw asyncTimeout.newTimeoutException(null);
        }
    }

    @Override
    public final long read(Buffer2 sink, long byteCount) throws IOException {
        Preconditions.checkParameterNotNull(sink, "sink");
        Source source = this.source;
        AsyncTimeout asyncTimeout = this.timeout;
        asyncTimeout.enter();
        long read;
        try {
            try {
                read = source.read(sink, byteCount);
            } catch (IOException e) {
                if (asyncTimeout.exit()) {
                    throw asyncTimeout.newTimeoutException(e);
                }
                throw e;
            }
        } catch (Throwable th) {
            asyncTimeout.exit();
            throw th;
        }
        // A read that succeeded after the timeout fired is still reported as a timeout, with no
        // cause.
        if (asyncTimeout.exit()) {
            throw asyncTimeout.newTimeoutException(null);
        }
        return read;
    }

    @Override
    public final Timeout timeout() {
        return this.timeout;
    }


    @Override
    public final String toString() {
        return "AsyncTimeout.source(" + this.source + ")";
    }
}
