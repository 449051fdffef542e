/*
 * Reads unsigned bytes, big-endian 16-bit values and byte runs from one source fixed at
 * construction: a caller's ByteBuffer (mode 0), a byte array wrapped with a limit (mode 1), or an
 * InputStream (mode 2). readByte, readBytes and skipBytes use buffer logic for mode 0 and cast the
 * source to InputStream in their default branches. shortAt, intAt, remaining and setByteOrder
 * always cast the source to ByteBuffer. Running out of data in readByte, or in a stream read that
 * gets no bytes at all, throws UnexpectedEofException.
 */
package com.hihonor.android.totemweather;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

final class DataReader {

    /**
     * 0 means a caller-supplied ByteBuffer, 1 a wrapped byte array, and 2 an InputStream.
     */
    public final int mode;

    private final Object source;

    public DataReader(byte[] bytes, int limit) {
        this.mode = 1;
        // The limit hides array bytes beyond the given length, so remaining() and absolute reads
        // see only the first limit bytes.
        this.source = ((ByteBuffer) ByteBuffer.wrap(bytes).order(ByteOrder.BIG_ENDIAN)).limit(limit);
    }

    public DataReader(ByteBuffer buffer) {
        this.mode = 0;
        this.source = buffer;
        // The caller's own buffer is switched to big-endian, and reads in mode 0 advance its
        // position, so the caller and this reader share that state.
        buffer.order(ByteOrder.BIG_ENDIAN);
    }

    public DataReader(InputStream stream) {
        this.mode = 2;
        this.source = stream;
    }

    final short shortAt(int i) {
        Object src;
        Object buf = src = this.source;
        // Reads at absolute index i without moving the position, and returns -1 when remaining()
        // minus i is under 2. With 10 bytes remaining, i = 8 reads and i = 9 returns -1.
        return (((ByteBuffer) src).remaining() - i >= 2 ? 1 : 0) != 0 ? ((ByteBuffer) buf).getShort(i) : (short) -1;
    }

    final int intAt(int i) {
        Object src;
        Object buf = src = this.source;
        // The same rule applies for 4 bytes: with 10 remaining, i = 6 reads and i = 7 returns -1.
        return (((ByteBuffer) src).remaining() - i >= 4 ? 1 : 0) != 0 ? ((ByteBuffer) buf).getInt(i) : -1;
    }

    public final int readShort() throws IOException {
        int high;
        short low;
        switch (mode) {
            case 0:
                // Combines two unsigned bytes high first: 0x12 then 0x34 gives 0x1200 | 0x34 =
                // 0x1234, so results range from 0 to 65535.
                high = readByte() << 8;
                low = readByte();
                break;
            default:
                high = readByte() << 8;
                low = readByte();
                break;
        }
        return low | high;
    }

    public final short readByte() throws IOException {
        int mode = this.mode;
        Object src = this.source;
        switch (mode) {
            case 0:
                {
                    ByteBuffer buffer = (ByteBuffer) src;
                    if (buffer.remaining() < 1) {
                        throw new UnexpectedEofException();
                    }
                    // Masking with 0xff makes the byte unsigned, so 0xFF reads as 255, not -1.
                    return (short) (buffer.get() & 0xff);
                }
            default:
                {
                    int read = ((InputStream) src).read();
                    if (read == -1) {
                        throw new UnexpectedEofException();
                    }
                    return (short) read;
                }
        }
    }

    final int remaining() {
        return ((ByteBuffer) source).remaining();
    }

    final void setByteOrder(ByteOrder order) {
        ((ByteBuffer) source).order(order);
    }

    public final int readBytes(byte[] bytes, int length) throws IOException {
        int mode = this.mode;
        int result = -1;
        int total = 0;
        Object src = this.source;
        switch (mode) {
            case 0:
                {
                    ByteBuffer buffer = (ByteBuffer) src;
                    // Copies at most length bytes; when nothing remains or length is 0, it returns
                    // -1 rather than 0.
                    int min = Math.min(length, buffer.remaining());
                    if (min != 0) {
                        buffer.get(bytes, 0, min);
                        result = min;
                    }
                    return result;
                }
            default:
                {
                    int n = 0;
                    // InputStream.read may return fewer bytes than asked, so this loops until
                    // length bytes arrive or the stream ends. An end after some bytes returns the
                    // short count, and an end before any byte throws.
                    for (; total < length; total += n) {
                        n = ((InputStream) src).read(bytes, total, length - total);
                        if (n == -1) {
                            break;
                        }
                    }
                    if (total == 0 && n == -1) {
                        throw new UnexpectedEofException();
                    }
                    return total;
                }
        }
    }

    public final long skipBytes(long n) throws IOException {
        int mode = this.mode;
        Object src = this.source;
        switch (mode) {
            case 0:
                {
                    ByteBuffer buffer = (ByteBuffer) src;
                    // Clamps the skip to the bytes remaining and moves the position directly.
                    int skipped = (int) Math.min(buffer.remaining(), n);
                    ((Buffer) buffer).position(buffer.position() + skipped);
                    return skipped;
                }
            default:
                {
                    long zero = 0L;
                    // A negative count returns 0 without touching the stream.
                    if (n >= 0L) {
                        long remaining = n;
                        while (remaining > 0L) {
                            InputStream stream = (InputStream) src;
                            long skip = stream.skip(remaining);
                            if (skip > 0L) {
                                remaining -= skip;
                                continue;
                            }
                            // skip() made no progress: probe with a single read to detect end of stream
                            if (stream.read() == -1) {
                                break;
                            }
                            // The probe read consumed one byte, so that byte counts toward the
                            // skip.
                            remaining -= 1L;
                        }
                        // The result is smaller than n when the stream ended first.
                        return n - remaining;
                    }
                    return zero;
                }
        }
    }
}
