/*
 * Compresses bytes written into it with a Deflater and sends the compressed output to a buffered
 * sink wrapped around the given buffer. write feeds the source's segments to the deflater one at a
 * time, and after each one deflateData drains output into writable segments until the deflater
 * needs more input. flush adds a sync flush, and close finishes the stream, frees the deflater and
 * closes the sink, in that order.
 */
package com.hihonor.android.totemweather;

import java.io.IOException;
import java.util.zip.Deflater;

public final class DeflaterSink implements ByteSink {
    /**
     * Set at the end of close even when a step failed, so a second close returns at once.
     */
    private boolean closed;
    private final Deflater deflater;
    private final BufferedByteSink sink;

    public DeflaterSink(Buffer2 buffer2, Deflater deflater2) {
        RealByteSink bufferedSink = CityListUtils.wrapSink(buffer2);
        this.sink = bufferedSink;
        this.deflater = deflater2;
    }

    private final void deflateData(boolean z) {
        try {
            BufferedByteSink sink = this.sink;
            Buffer2 buffer = sink.getBuffer();
            while (true) {
                // Each pass takes a segment with at least one free byte and deflates into its
                // array from limit up to index 8192.
                ByteSegment segment = buffer.writableSegment(1);
                Deflater deflater = this.deflater;
                byte[] data = segment.data;
                int deflated;
                try {
                    if (z) {
                        int limit = segment.limit;
                        // 2 is Deflater.SYNC_FLUSH
                        deflated = deflater.deflate(data, limit, 8192 - limit, 2);
                    } else {
                        int limit = segment.limit;
                        deflated = deflater.deflate(data, limit, 8192 - limit);
                    }
                } catch (NullPointerException nullPointerException) {
                    // Deflater throws NullPointerException after end has been called, so it is
                    // rethrown as an IOException.
                    throw new IOException("Deflater already closed", nullPointerException);
                }
                // Produced bytes advance the segment and the buffer size, full segments are pushed
                // downstream, and the loop retries because more output may be pending.
                if (deflated > 0) {
                    segment.limit += deflated;
                    buffer.setSize(buffer.size() + deflated);
                    sink.emitCompleteSegments();
                    continue;
                }
                // Zero output with input needed means everything fed so far is drained; a segment
                // that received nothing is popped and recycled so it does not linger at the head.
                if (deflater.needsInput()) {
                    if (segment.pos == segment.limit) {
                        buffer.head = segment.pop();
                        ByteSegmentPool.recycle(segment);
                    }
                    return;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void close() {
        try {
            if (this.closed) {
                return;
            }
            Throwable throwable;
            // All three steps run even if an earlier one failed; only the first error is kept and
            // rethrown after closed is set.
            try {
                this.deflater.finish();
                this.deflateData(false);
                throwable = null;
            } catch (Throwable throwable2) {
                throwable = throwable2;
            }
            try {
                this.deflater.end();
            } catch (Throwable throwable3) {
                if (throwable == null) {
                    throwable = throwable3;
                }
            }
            try {
                this.sink.close();
            } catch (Throwable throwable5) {
                if (throwable == null) {
                    throwable = throwable5;
                }
            }
            this.closed = true;
            if (throwable != null) {
                throw throwable;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void flush() throws IOException {
        this.deflateData(true);
        this.sink.flush();
    }

    @Override
    public final SinkTimeout timeout() {
        return this.sink.timeout();
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("DeflaterSink(");
        builder.append(this.sink);
        builder.append(')');
        return builder.toString();
    }

    @Override
    public final void write(Buffer2 buffer2, long l) {
        ByteSegment segment;
        Checks.checkParameterNotNull(buffer2, "source");
        // Rejects a byte count larger than the source holds.
        MiscUtils.checkOffsetAndCount(buffer2.size(), 0L, l);
        while (l > 0L) {
            segment = buffer2.head;
            Checks.checkNotNull(segment);
            // Takes at most what the head segment holds: with 10000 requested and 8192 readable
            // bytes at the head, this pass takes 8192, recycles the emptied segment and leaves
            // 1808.
            int n = (int) Math.min(l, (long) (segment.limit - segment.pos));
            Deflater deflater = this.deflater;
            byte[] byArray = segment.data;
            int n2 = segment.pos;
            deflater.setInput(byArray, n2, n);
            this.deflateData(false);
            long l2 = buffer2.size();
            buffer2.setSize(l2 - (long) n);
            l -= n;
            n2 = segment.pos + n;
            segment.pos = n2;
            if (n2 != segment.limit) continue;
            buffer2.head = segment.pop();
            ByteSegmentPool.recycle(segment);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
