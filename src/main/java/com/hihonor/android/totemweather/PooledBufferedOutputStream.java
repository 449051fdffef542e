/*
 * Bytes collect in the pooled array and reach the wrapped stream when the array fills, on flush or
 * on close. A write at least as long as the array bypasses it when nothing is pending. close
 * flushes, closes the wrapped stream and then returns the array, so writes must not follow close.
 */
package com.hihonor.android.totemweather;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

/**
 * Output stream buffered through a 65536-byte array borrowed from Glide's ArrayPool and handed
 * back on close. count and buffer are not synchronized.
 */
public final class PooledBufferedOutputStream extends OutputStream {
    private int count;

    private byte[] buffer;

    private final OutputStream out;

    private ArrayPool pool;

    @Override
    public final void write(final int data) throws IOException {
        // The byte is stored before the count check; at buffer.length bytes the whole array is
        // written out. With count 65535 in a 65536-byte array, the byte lands at index 65535 and
        // count drops to 0.
        final byte[] tmpBuf = buffer;
        int tmpCount = count;
        tmpCount += 1;
        count = tmpCount;
        tmpBuf[tmpCount - 1] = (byte) data;

        if (tmpCount == tmpBuf.length && tmpCount > 0) {
            out.write(tmpBuf, 0, tmpCount);
            count = 0;
        }
    }

    @Override
    public final void write(final byte[] bytes) throws IOException {
        write(bytes, 0, bytes.length);
    }

    @Override
    public final void write(final byte[] data, final int off, final int len) throws IOException {
        int byteCount = 0;
        do {
            OutputStream tmpOut;
            int leftlen = len - byteCount;
            int offSet = off + byteCount;
            final int tmpCount = count;
            tmpOut = out;
            // The bypass happens only when nothing is pending, which keeps the bytes in order.
            // With count 1000, len 100000 and a 65536-byte array, 64536 bytes fill the array and
            // go out, then the remaining 35464 are buffered.
            if (tmpCount == 0 && leftlen >= buffer.length) {
                tmpOut.write(data, offSet, leftlen);
                return;
            }

            int bufLeft = buffer.length - tmpCount;
            int needBytes;
            needBytes = Math.min(leftlen, bufLeft);
            System.arraycopy(data, offSet, buffer, count, needBytes);
            count = count + needBytes;
            byteCount = byteCount + needBytes;

            if (count == buffer.length && count > 0) {
                tmpOut.write(buffer, 0, count);
                count = 0;
            }
        } while (byteCount < len);

    }

    public PooledBufferedOutputStream(FileOutputStream out0, ArrayPool pool0) {
        out = out0;
        pool = pool0;
        buffer = pool0.get(65536, byte[].class);
    }

    @Override
    public final void close() throws IOException {
        OutputStream outTmp = out;
        try {
            flush();
        } finally {
            outTmp.close();
        }

        if (buffer != null) {
            // Setting buffer to null keeps a repeated close from returning the same array to the
            // pool twice.
            pool.put(buffer);
            buffer = null;
        }
    }

    @Override
    public final void flush() throws IOException {
        if (count > 0) {
            out.write(buffer, 0, count);
            count = 0;
        }

        out.flush();
    }
}
