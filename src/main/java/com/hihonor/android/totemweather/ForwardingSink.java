/*
 * Base for sinks that wrap another Sink: write, flush, close and timeout go straight to the
 * delegate, so subclasses override only what they change. The constructor rejects a null delegate,
 * and write rejects a null source.
 */
package com.hihonor.android.totemweather;

import java.io.IOException;

import okio.Buffer;
import okio.Timeout;

public abstract class ForwardingSink implements Sink {
    private final Sink delegate;

    public ForwardingSink(Sink delegate) {
        Preconditions.checkParameterNotNull(delegate, "delegate");
        this.delegate = delegate;
    }

    public final Sink _deprecated_delegate() {
        return this.delegate;
    }

    @Override
    public void close() {
        this.delegate.close();
    }

    public final Sink delegate() {
        return this.delegate;
    }

    @Override
    public void flush() throws IOException {
        this.delegate.flush();
    }

    @Override
    public Timeout timeout() {
        return this.delegate.timeout();
    }

    @Override
    public String toString() {
        // A subclass named CountingSink wrapping a sink whose toString is "S" prints
        // "CountingSink(S)".
        return getClass().getSimpleName() + '(' + this.delegate + ')';
    }

    @Override
    public void write(Buffer source, long byteCount) {
        Preconditions.checkParameterNotNull(source, "source");
        this.delegate.write(source, byteCount);
    }
}
