/*
 * Decompresses data from a buffered source into a sink buffer, using the Inflater passed in.
 * inflate does one step: when the inflater needs input it feeds it the source's head segment,
 * inflates into the sink's writable segment, then skips from the source exactly the bytes the
 * inflater consumed. read repeats that step until output appears, the stream ends or the source
 * runs out. close ends the inflater and closes the source once.
 */
package com.hihonor.android.totemweather;

import java.io.EOFException;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public final class GzipInflatingSource implements Source {
    private boolean closed;
    /**
     * Counts the bytes given to the inflater that have not yet been skipped in the source, so the
     * source advances only by what was consumed.
     */
    private int bufferedInputBytes;
    private final BufferedSource source;
    private final Inflater inflater;

    public GzipInflatingSource(BufferedSource2 source, Inflater inflater) {
        this.source = source;
        this.inflater = inflater;
    }

    @Override
    public final Timeout timeout() {
        return this.source.timeout();
    }

    public final long inflate(Buffer2 sink, long byteCount) throws IOException {
        Preconditions.checkParameterNotNull(sink, "sink");
        if (!(byteCount >= 0)) {
            throw new IllegalArgumentException(
                ("byteCount < 0: " + byteCount).toString());
        }
        if (!(!this.closed)) {
            throw new IllegalStateException("closed".toString());
        }
        if (byteCount == 0) {
            return 0;
        }
        try {
            Segment segment = sink.writableSegment(1);
            // Output is capped by byteCount and by the free space in the 8192-byte segment.
            // Example: limit 8000 and byteCount 1000 allow 192 bytes.
            int min = (int) Math.min(byteCount, 8192 - segment.limit);
            Inflater inflater = this.inflater;
            BufferedSource bufferedSource = this.source;
            if (inflater.needsInput()) {
                if (!bufferedSource.exhausted()) {
                    Segment sourceSegment = bufferedSource.buffer().head;
                    Preconditions.checkNotNull(sourceSegment);
                    int limit = sourceSegment.limit;
                    int pos = sourceSegment.pos;
                    this.bufferedInputBytes = limit - pos;
                    inflater.setInput(sourceSegment.data, pos, this.bufferedInputBytes);
                }
            }
            int inflate = inflater.inflate(segment.data, segment.limit, min);
            int buffered = this.bufferedInputBytes;
            if (buffered != 0) {
                // Example: with 500 bytes given and 120 still remaining, 380 are skipped and 120
                // stay counted.
                int consumed = buffered - inflater.getRemaining();
                this.bufferedInputBytes -= consumed;
                bufferedSource.skip(consumed);
            }
            if (inflate > 0) {
                segment.limit += inflate;
                sink.setSize(sink.size() + ((long) inflate));
                return (long) inflate;
            }
            // A writable segment that stayed empty is returned to the pool instead of staying in
            // the sink.
            if (segment.pos == segment.limit) {
                sink.head = segment.pop();
                SegmentPool.recycle(segment);
            }
            return 0;
        } catch (DataFormatException e) {
            throw new IOException(e);
        }
    }

    @Override
    public final void close() throws IOException {
        if (this.closed) {
            return;
        }
        this.inflater.end();
        this.closed = true;
        this.source.close();
    }

    @Override
    public final long read(Buffer2 sink, long byteCount) throws IOException {
        Preconditions.checkParameterNotNull(sink, "sink");
        // Zero output can mean the inflater needs more input, so the loop retries while the source
        // still has data.
        do {
            long inflate = inflate(sink, byteCount);
            if (inflate > 0) {
                return inflate;
            }
            // Returns -1, meaning end of stream, once inflation has finished or a preset
            // dictionary is needed.
            if (this.inflater.finished() || this.inflater.needsDictionary()) {
                return -1;
            }
        } while (!this.source.exhausted());
        // Reached when the source runs out before the compressed stream has finished.
        throw new EOFException("source exhausted prematurely");
    }
}
