/*
 * Wraps a SourceInputStream so that, after mark(n), at most n bytes can be read or skipped until
 * reset. remainingLimit holds the budget. clampToLimit caps each request by the budget, and
 * consumeLimit subtracts what the underlying stream actually delivered. reset restores the
 * unlimited state.
 */
package com.hihonor.android.totemweather;

import java.io.FilterInputStream;
import java.io.IOException;

public final class LimitInputStream extends FilterInputStream {
    // Integer.MIN_VALUE means no mark limit is active
    private int remainingLimit = Integer.MIN_VALUE;

    public LimitInputStream(SourceInputStream sourceStream) {
        super(sourceStream);
    }

    /**
     * Returns -1 once the budget is spent; otherwise returns the smaller of j and the budget. For
     * example, with a budget of 5, a request of 8 gives 5 and a request of 3 gives 3. With no
     * active budget, j is returned unchanged.
     */
    private long clampToLimit(long j) {
        int i = this.remainingLimit;
        if (i == 0) {
            return -1L;
        }
        return (i == Integer.MIN_VALUE || j <= ((long) i)) ? j : i;
    }

    private void consumeLimit(long j) {
        int i = this.remainingLimit;
        // End of stream (-1) leaves the budget untouched; otherwise the delivered count is
        // subtracted. For example, a budget of 5 after a 3-byte read becomes 2.
        if (i == Integer.MIN_VALUE || j == -1) {
            return;
        }
        this.remainingLimit = (int) (i - j);
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final int available() throws IOException {
        int i = this.remainingLimit;
        // With a budget of 3 and 10 bytes available underneath, this reports 3.
        return i == Integer.MIN_VALUE ? super.available() : Math.min(i, super.available());
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final synchronized void mark(int i) {
        super.mark(i);
        // The mark read limit doubles as the byte budget, and a later mark replaces any budget
        // left over.
        this.remainingLimit = i;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final int read() throws IOException {
        if (clampToLimit(1L) == -1) {
            return -1;
        }
        int read = super.read();
        consumeLimit(1L);
        return read;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final synchronized void reset() throws IOException {
        super.reset();
        this.remainingLimit = Integer.MIN_VALUE;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final long skip(long j) throws IOException {
        long clampToLimit = clampToLimit(j);
        if (clampToLimit == -1) {
            // A skip with the budget spent reports 0 skipped bytes rather than -1, because skip
            // returns a count.
            return 0L;
        }
        long skip = super.skip(clampToLimit);
        consumeLimit(skip);
        return skip;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final int read(byte[] bArr, int i, int i2) throws IOException {
        // The result of clampToLimit is -1, i2 or a budget smaller than i2, so the cast to int
        // keeps the value exactly.
        int clampToLimit = (int) clampToLimit(i2);
        if (clampToLimit == -1) {
            return -1;
        }
        int read = super.read(bArr, i, clampToLimit);
        consumeLimit(read);
        return read;
    }
}
