/*
 * Reports the length and pool name for one of two array kinds chosen at construction: kind 0 means
 * byte arrays, and any other value means int arrays.
 */
package com.hihonor.android.totemweather;

public final class ArrayPoolSizer implements MarkerInterface3 {
    public final int kind;

    public ArrayPoolSizer(int i) {
        this.kind = i;
    }

    public final int size(Object obj) {
        int i = this.kind;
        if (i != 0) {
            // An array of the other type throws ClassCastException.
            return ((int[]) obj).length;
        }
        return ((byte[]) obj).length;
    }

    public final String getPoolName() {
        if (this.kind != 0) {
            return "IntegerArrayPool";
        }
        return "ByteArrayPool";
    }
}
