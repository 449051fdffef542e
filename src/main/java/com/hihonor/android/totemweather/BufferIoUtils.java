/*
 * Moves bytes between files, streams and NIO buffers. It can map a file read-only, read a whole
 * stream into a direct buffer, copy a buffer out to a byte array, and write a buffer to a file.
 * mapCache holds one 16384-byte scratch array that readToDirectBuffer borrows and gives back, so
 * later reads can reuse it. The atomic swap hands the array to one caller at a time, and a
 * concurrent caller allocates its own.
 */
package com.hihonor.android.totemweather;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.concurrent.atomic.AtomicReference;

public abstract class BufferIoUtils {
    private static final AtomicReference mapCache = new AtomicReference(null);

    public static MappedByteBuffer mapFile(File file) throws IOException {
        long length = file.length();
        // The cap is Integer.MAX_VALUE because FileChannel.map cannot map more bytes than that
        // into one buffer.
        if (length > 2147483647L) {
            throw new IOException("File too large to map into memory");
        }
        // File.length also reports 0 for a missing file, so a missing file and an empty file both
        // end here.
        if (length == 0) {
            throw new IOException("File unsuitable for memory mapping");
        }
        RandomAccessFile randomAccessFile = new RandomAccessFile(file, "r");
        FileChannel channel = null;
        try {
            channel = randomAccessFile.getChannel();
            // load asks for the mapped pages to be brought into memory. The mapping stays valid
            // after the channel and file are closed below.
            MappedByteBuffer mappedByteBuffer = channel.map(FileChannel.MapMode.READ_ONLY, 0L, length).load();
            try {
                channel.close();
            } catch (IOException unused) {
            }
            try {
                randomAccessFile.close();
            } catch (IOException unused2) {
            }
            return mappedByteBuffer;
        } catch (Throwable th) {
            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException unused3) {
                }
            }
            try {
                randomAccessFile.close();
            } catch (IOException unused4) {
            }
            // Errors from the close calls are swallowed, so the caller sees the original
            // throwable.
            throw th;
        }
    }

    public static ByteBuffer readToDirectBuffer(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(16384);
        AtomicReference atomicReference = mapCache;
        // Taking the array leaves null in the cache, so a concurrent caller finds nothing and
        // allocates a fresh array.
        byte[] bArr = (byte[]) atomicReference.getAndSet(null);
        if (bArr == null) {
            bArr = new byte[16384];
        }
        while (true) {
            int i = inputStream.read(bArr);
            // read returns -1 only at end of stream. A read that returns 0 writes nothing and the
            // loop tries again.
            if (i < 0) {
                break;
            }
            byteArrayOutputStream.write(bArr, 0, i);
        }
        // The array goes back to the cache only when the loop ends normally. If read throws, the
        // array is dropped and the next call allocates a new one.
        atomicReference.set(bArr);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        // put leaves the position at the end, so rewind resets it to 0 and the result reads from
        // the start. The limit is already the full length. Example: a 40000-byte stream needs at
        // least three reads of up to 16384 bytes and yields a direct buffer of capacity 40000 at
        // position 0.
        return rewind(ByteBuffer.allocateDirect(byteArray.length).put(byteArray));
    }

    /**
     * Only the position changes; the limit stays as it was.
     */
    public static ByteBuffer rewind(ByteBuffer byteBuffer) {
        ((Buffer) byteBuffer).position(0);
        return byteBuffer;
    }

    /**
     * Returns the backing array itself, not a copy, when the buffer is writable and array-backed,
     * starts at array offset 0, and has a limit equal to the array length. Otherwise it copies
     * bytes 0 up to the limit through a read-only view, so the caller's position is left alone.
     * Example: ByteBuffer.wrap(new byte[8]) with limit 8 returns that same array, while limit 5
     * yields a new 5-byte copy.
     */
    public static byte[] toByteArray(ByteBuffer byteBuffer) {
        ByteSlice wrap;
        if (!byteBuffer.isReadOnly() && byteBuffer.hasArray()) {
            wrap = new ByteSlice(byteBuffer.array(), byteBuffer.arrayOffset(), byteBuffer.limit());
        } else {
            wrap = null;
        }
        if (wrap != null && wrap.offset == 0 && wrap.length == wrap.data.length) {
            return byteBuffer.array();
        }
        ByteBuffer readOnlyBuffer = byteBuffer.asReadOnlyBuffer();
        byte[] bytes = new byte[readOnlyBuffer.limit()];
        ((Buffer) readOnlyBuffer).position(0);
        readOnlyBuffer.get(bytes);
        return bytes;
    }

    /**
     * Writes bytes 0 up to the buffer's limit at the start of the file. Mode rw creates the file
     * if it is missing and does not truncate it, so a longer existing file keeps the bytes past
     * the written length.
     */
    public static void writeToFile(ByteBuffer byteBuffer, File file) throws IOException {
        ((Buffer) byteBuffer).position(0);
        FileChannel channel = null;
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(file, "rw");
            channel = randomAccessFile.getChannel();
            channel.write(byteBuffer);
            // force(false) flushes the file content to storage before returning, without requiring
            // a metadata update.
            channel.force(false);
            channel.close();
            randomAccessFile.close();
        } catch (Throwable th) {
            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException unused) {
                }
            }
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException unused2) {
                }
            }
            throw th;
        }
        try {
            channel.close();
        } catch (IOException unused3) {
        }
        try {
            randomAccessFile.close();
        } catch (IOException unused4) {
        }
    }

    public static InputStream asInputStream(ByteBuffer byteBuffer) {
        return new ByteBufferInputStream(byteBuffer);
    }
}
