/*
 * Wraps an input stream and inserts 30 bytes after its first two: the 29 bytes of EXIF_HEADER,
 * then one orientation byte given at construction. bytesRead holds the position in the output and
 * decides on every read whether bytes come from the wrapped stream, the table or the orientation
 * value. From position 32 on, the wrapped stream passes through, continuing at its own third byte.
 */
package com.hihonor.android.totemweather;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ExifOrientationStream extends FilterInputStream {
    /**
     * Served at output positions 2 to 30 through index position minus 2, so position 2 yields
     * EXIF_HEADER[0].
     */
    private static final byte[] EXIF_HEADER = {-1, -31, 0, 28, 69, 120, 105, 102, 0, 0, 77, 77, 0, 0, 0, 0, 0, 8, 0, 1, 1, 18, 0, 2, 0, 0, 0, 1, 0};
    private static final int ORIENTATION_INDEX = 31;
    private int bytesRead;
    private final byte orientation;

    public ExifOrientationStream(InputStream inputStream, int i) {
        super(inputStream);
        // Only -1 through 8 are accepted; any other value fails before a byte is read.
        if (i < -1 || i > 8) {
            throw new IllegalArgumentException(StringUtils.concat("Cannot add invalid orientation: ", i));
        }
        this.orientation = (byte) i;
    }

    @Override
    public final void mark(int i) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean markSupported() {
        return false;
    }

    @Override
    public final int read() throws IOException {
        int read;
        int i = this.bytesRead;
        // Positions 0 and 1 and anything past 31 come from the wrapped stream. Masking a table
        // byte with 255 turns negative bytes into the 0 to 255 range that read must return.
        if (i < 2 || i > ORIENTATION_INDEX) {
            read = super.read();
        } else if (i == ORIENTATION_INDEX) {
            read = this.orientation;
        } else {
            read = EXIF_HEADER[i - 2] & 255;
        }
        // End of stream leaves the position unchanged, so nothing is counted for it.
        if (read != -1) {
            this.bytesRead++;
        }
        return read;
    }

    @Override
    public final void reset() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final long skip(long j) throws IOException {
        // Skips only in the wrapped stream and adds the skipped count to bytesRead.
        long skip = super.skip(j);
        if (skip > 0) {
            this.bytesRead = (int) (((long) this.bytesRead) + skip);
        }
        return skip;
    }

    @Override
    public final int read(byte[] bArr, int i, int i2) throws IOException {
        int i3;
        int i4 = this.bytesRead;
        if (i4 > ORIENTATION_INDEX) {
            i3 = super.read(bArr, i, i2);
        } else if (i4 == ORIENTATION_INDEX) {
            bArr[i] = this.orientation;
            i3 = 1;
        } else if (i4 < 2) {
            // Before position 2, at most 2 minus bytesRead bytes are read, so a bulk read stops
            // exactly where the insertion begins.
            i3 = super.read(bArr, i, 2 - i4);
        } else {
            // Example: at position 2 with length 100, min(29, 100) = 29 table bytes are copied and
            // bytesRead becomes 31, so the next call returns the single orientation byte.
            i3 = Math.min(ORIENTATION_INDEX - i4, i2);
            System.arraycopy(EXIF_HEADER, this.bytesRead - 2, bArr, i, i3);
        }
        if (i3 > 0) {
            this.bytesRead += i3;
        }
        return i3;
    }
}
