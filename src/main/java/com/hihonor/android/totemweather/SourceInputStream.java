/*
 * Exposes a buffered byte source as an InputStream in one of two modes, chosen by sourceType: type
 * 0 reads straight from an in-memory Buffer2, and any other type reads through a BufferedSource2,
 * which refills its buffer from the underlying source in 8192-byte steps. Each method switches on
 * the same type and casts source to match, so the type and the object must agree or a
 * ClassCastException follows.
 */
package com.hihonor.android.totemweather;

import java.io.IOException;
import java.io.InputStream;

/**
 * The type Input stream.
 */
public final class SourceInputStream extends InputStream {
    final BufferedSource source;
    public final int sourceType;

    public SourceInputStream(BufferedSource mSource, int inputSourceType) {
        sourceType = inputSourceType;
        source = mSource;
    }

    @Override
    public int available() throws IOException {
        long j;
        int i = sourceType;
        BufferedSource bufferedSource = source;
        switch (i) {
            case 0:
                // Buffer size is a long and is capped at Integer.MAX_VALUE so the narrowing cast
                // below cannot overflow; for example, a 3 GB buffer reports 2147483647.
                j = Math.min(((Buffer2) bufferedSource).size(),
                        2147483647L);
                break;
            default:
                BufferedSource2 bufferedSource2 = (BufferedSource2) bufferedSource;
                if (bufferedSource2.closed) {
                    throw new IOException("closed");
                }
                j = Math.min(bufferedSource2.buffer.size(),
                        2147483647L);
                break;
        }
        return (int) j;
    }

    @Override
    public void close() throws IOException {
        // In-memory mode has nothing to release, so close does nothing here and later reads keep
        // working.
        if (sourceType == 0) {
            return;
        }
        ((BufferedSource2) source).close();
    }

    @Override
    public int read() throws IOException {
        int i = sourceType;
        BufferedSource bufferedSource = source;
        switch (i) {
            case 0:
                Buffer2 buffer = (Buffer2) bufferedSource;
                if (buffer.size() > 0) {
                    // Masking with 255 maps a signed byte such as -1 to 255, which keeps -1 free
                    // as the end-of-stream value.
                    return buffer.readByte() & 255;
                }
                return -1;
            default:
                BufferedSource2 bufferedSource2 = (BufferedSource2) bufferedSource;
                if (bufferedSource2.closed) {
                    throw new IOException("closed");
                }
                Buffer2 buffer2 = bufferedSource2.buffer;
                // Reads from the buffer if it holds data; otherwise it pulls up to 8192 bytes from
                // the underlying source and returns -1 only when that source is exhausted.
                if (buffer2.size() != 0 || bufferedSource2.source.read(buffer2, 8192L) != -1) {
                    return buffer2.readByte() & 255;
                }
                return -1;
        }
    }

    @Override
    public int read(byte[] bArr, int i, int i2) throws IOException {
        int i3 = sourceType;
        BufferedSource bufferedSource = source;
        switch (i3) {
            case 0:
                Preconditions.checkParameterNotNull(bArr, "sink");
                return ((Buffer2) bufferedSource).read(bArr, i, i2);
            default:
                Preconditions.checkParameterNotNull(bArr, "data");
                BufferedSource2 bufferedSource2 = (BufferedSource2) bufferedSource;
                if (bufferedSource2.closed) {
                    throw new IOException("closed");
                }
                BuildersKt.checkOffsetAndCount(bArr.length, i, i2);
                Buffer2 buffer = bufferedSource2.buffer;
                if (buffer.size() != 0 || bufferedSource2.source.read(buffer, 8192L) != -1) {
                    return buffer.read(bArr, i, i2);
                }
                return -1;
        }
    }

    @Override
    public String toString() {
        int i = sourceType;
        BufferedSource bufferedSource = source;
        switch (i) {
            case 0:
                // Describes the stream by appending .inputStream() to the source's own
                // description.
                return ((Buffer2) bufferedSource) + ".inputStream()";
            default:
                return ((BufferedSource2) bufferedSource) + ".inputStream()";
        }
    }
}
