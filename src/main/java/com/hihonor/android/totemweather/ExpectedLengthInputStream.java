/*
 * Stream wrapper that counts the bytes read through it and throws an IOException when end of
 * stream arrives before the expected length has been read. Every read path hands its result to
 * countBytes, which adds non-negative counts and checks the shortfall on -1. Instances are created
 * only through wrap.
 */
package com.hihonor.android.totemweather;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ExpectedLengthInputStream extends FilterInputStream {
    private final long expectedLength;
    private int bytesRead;

    @Override
    public final synchronized int read() throws IOException {
        int ch = super.read();
        // A byte read counts as 1. End of stream is passed as -1 so that countBytes runs its
        // length check.
        countBytes(ch >= 0 ? 1 : -1);
        return ch;
    }

    @Override
    public final int read(byte[] buffer) throws IOException {
        // Delegates to the three-argument read so the bytes are counted exactly once.
        return read(buffer, 0, buffer.length);
    }

    @Override
    public final synchronized int read(byte[] buffer, int offset, int length) throws IOException {
        int bytesRead = super.read(buffer, offset, length);
        countBytes(bytesRead);
        return bytesRead;
    }

    private ExpectedLengthInputStream(InputStream in, long j) {
        super(in);
        this.expectedLength = j;
    }

    // At end of stream, fails if fewer bytes than expected were read.
    private void countBytes(int result) throws IOException {
        if (result >= 0) {
            this.bytesRead += result;
            return;
        }
        // Example: expected 100 and read 80 leaves 20, so reaching the end throws. Having read 100
        // or more returns normally.
        long remainingBytes = this.expectedLength - this.bytesRead;
        Long valueOf = 0L;
        int res = remainingBytes > valueOf ? 1 : (remainingBytes == valueOf ? 0 : -1);
        if (res > 0) {
            throw new IOException(StringUtils.builderOf(
                    "Failed to read all expected data, expected: ", this.expectedLength, ", but read: ")
                    .append(this.bytesRead).toString());
        }
    }

    public static ExpectedLengthInputStream wrap(InputStream in, long length) {
        return new ExpectedLengthInputStream(in, length);
    }

    @Override
    public final synchronized int available() throws IOException {
        // Reports at least the bytes still expected. For example, expected 100, read 30 and 10
        // available underneath gives 70.
        return (int) Math.max(this.expectedLength - this.bytesRead, this.in.available());
    }
}
