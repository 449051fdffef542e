/*
 * Serves media bytes to Android's MediaDataSource from an in-memory ByteBuffer. The buffer's limit
 * is reported as the size, and reads copy straight out of the buffer.
 */
package com.hihonor.android.totemweather;

import android.media.MediaDataSource;

import java.nio.Buffer;
import java.nio.ByteBuffer;

final class ByteBufferMediaDataSource extends MediaDataSource {
    final ByteBuffer buffer;

    ByteBufferMediaDataSource(ByteBuffer buffer) {
        super();
        this.buffer = buffer;
    }

    @Override
    public final void close() {
    }

    @Override
    public final long getSize() {
        return this.buffer.limit();
    }

    @Override
    public final int readAt(long position, byte[] buffer, int offset, int size) {
        // At or past the limit, -1 signals the end of data. The check also keeps position below
        // the int-sized limit, so the cast below cannot truncate.
        if (position >= this.buffer.limit()) {
            return -1;
        }
        ((Buffer) this.buffer).position((int)position);
        // Short reads happen near the end. For example, a limit of 100 with position 90 and size
        // 20 copies and returns 10.
        int remaining = Math.min(size, this.buffer.remaining());
        this.buffer.get(buffer, offset, remaining);
        return remaining;
    }
}
