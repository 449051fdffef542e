/*
 * Reads a ByteBuffer as an InputStream: every read and skip consumes from the buffer's own
 * position, so the stream and the buffer always share one cursor, and mark and reset save and
 * restore that position with the read limit ignored.
 */
package com.hihonor.android.totemweather;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

final class ByteBufferInputStream extends InputStream {
    private int markPosition = -1;
    private final ByteBuffer buffer;

    @Override
    public final int read() {
        if (!buffer.hasRemaining()) {
            return -1;
        } else {
            // Masking with 0xff maps the signed byte to 0..255, so a stored byte of -1 is not
            // mistaken for end of stream.
            return buffer.get() & 0xff;
        }
    }

    @Override
    public final int read(byte[] bArr, int i, int i2) {
        if (!buffer.hasRemaining()) return -1;
        // Clamps the copy to the bytes still remaining, e.g. a request for 100 with 30 left copies
        // 30 and returns 30.
        int iMin = Math.min(i2, available());

        buffer.get(bArr, i, iMin);
        return iMin;
    }

    ByteBufferInputStream(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public final int available() {
        return buffer.remaining();
    }

    @Override
    public final synchronized void mark(int readLimit) {
        this.markPosition = buffer.position();
    }

    @Override
    public final boolean markSupported() {
        return true;
    }

    @Override
    public final synchronized void reset() throws IOException {
        if (markPosition == -1) {
            throw new IOException("Cannot reset to unset mark position");
        } else {
            ((Buffer) buffer).position(markPosition);
        }
    }

    @Override
    public final long skip(long j) {
        if (!buffer.hasRemaining()) {
            return -1;
        }
        long minSkipped = Math.min(j, (long) available());
        ((Buffer) buffer).position((int) ((long) buffer.position() + minSkipped));
        return minSkipped;
    }
}
