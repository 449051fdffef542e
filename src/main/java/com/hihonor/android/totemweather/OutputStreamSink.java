/*
 * Okio Sink that writes buffered bytes into an OutputStream. `write` drains the requested count
 * from the buffer's head segments one chunk at a time, checks the timeout before each chunk and
 * recycles each segment once it is used up. `close` and `write` rethrow any failure unchanged,
 * checked IOException included, without declaring it.
 */
package com.hihonor.android.totemweather;

import java.io.IOException;
import java.io.OutputStream;

import okio.Buffer;
import okio.Segment;
import okio.SegmentPool;
import okio.Sink;
import okio.Timeout;

final class OutputStreamSink implements Sink {
    private final OutputStream out;
    private final Timeout timeout;

    public OutputStreamSink(OutputStream out, Timeout timeout) {
        this.out = out;
        this.timeout = timeout;
    }

    @Override // okio.Sink
    public final void close() {
        try {
            this.out.close();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override // okio.Sink
    public final void flush() throws IOException {
        // Passes straight through to the stream. Failures propagate as IOException.
        this.out.flush();
    }

    @Override // okio.Sink
    public final Timeout timeout() {
        return this.timeout;
    }

    @Override
    public final String toString() {
        return "sink(" + this.out + ')';
    }

    @Override // okio.Sink
    public final void write(Buffer source, long byteCount) {
        try {
            Preconditions.checkParameterNotNull(source, "source");
            // The count is checked against the buffer's size before any byte is written.
            BuildersKt.checkOffsetAndCount(source.size(), 0L, byteCount);
            while (byteCount > 0) {
                this.timeout.throwIfReached();
                Segment segment = source.head;
                Preconditions.checkNotNull(segment);
                // Each chunk is limited to the head segment's unread bytes. For example, with a
                // full segment of 8192 bytes and byteCount 10000, the first pass writes 8192 and
                // the next pass writes 1808 from the following segment.
                int min = (int) Math.min(byteCount, segment.limit - segment.pos);
                this.out.write(segment.data, segment.pos, min);
                segment.pos += min;
                long written = min;
                byteCount -= written;
                // The buffer's size and the segment position are updated after every chunk, so the
                // buffer stays consistent if a later chunk fails.
                source.setSize$okio(source.size() - written);
                // A fully read segment is unlinked and returned to the pool. A partly read one
                // stays at the head with its advanced position.
                if (segment.pos == segment.limit) {
                    source.head = segment.pop();
                    SegmentPool.recycle(segment);
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
