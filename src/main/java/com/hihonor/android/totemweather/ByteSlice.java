/*
 * Holds a byte array plus an offset and a length that mark a range within it; the constructor
 * stores the array reference as given.
 */
package com.hihonor.android.totemweather;

final class ByteSlice {
    final byte[] data;
    final int offset;
    final int length;

    ByteSlice(byte[] data, int offset, int length) {
        this.data = data;
        this.offset = offset;
        this.length = length;
    }
}
