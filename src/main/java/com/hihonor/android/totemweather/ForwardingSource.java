/*
 * Okio Source that passes reads, timeouts and close straight to a wrapped delegate Source. read,
 * close and timeout are not final, so subclasses can override them to observe or change data on
 * the way through. toString gives the subclass's simple name with the delegate in parentheses.
 */
package com.hihonor.android.totemweather;

import java.io.IOException;

import okio.Buffer;
import okio.Source;
import okio.Timeout;

public abstract class ForwardingSource implements Source {
    private final Source delegate;

    public ForwardingSource(Source delegate) {
        Preconditions.checkParameterNotNull(delegate, "delegate");
        this.delegate = delegate;
    }

    /**
     * Returns the same delegate as delegate().
     */
    public final Source _deprecated_delegate() {
        return this.delegate;
    }

    @Override // okio.Source
    public void close() throws IOException {
        this.delegate.close();
    }

    public final Source delegate() {
        return this.delegate;
    }

    @Override // okio.Source
    public long read(Buffer sink, long byteCount) throws IOException {
        Preconditions.checkParameterNotNull(sink, "sink");
        // The delegate's return value is passed back unchanged, including -1 when the stream is
        // exhausted, as the Source contract defines.
        return this.delegate.read(sink, byteCount);
    }

    @Override // okio.Source
    public Timeout timeout() {
        return this.delegate.timeout();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + '(' + this.delegate + ')';
    }
}
