/*
 * Creates an array of the requested length whose element type depends on type: 3 through 8 give
 * String[], and any other value gives PointF[]. Example: new ArrayFactory(5).apply(2) returns a
 * String[2].
 */
package com.hihonor.android.totemweather;

import android.graphics.PointF;

import java.util.function.IntFunction;

public final class ArrayFactory implements IntFunction {
    public final int type;

    public ArrayFactory(int type) {
        this.type = type;
    }

    @Override
    public Object apply(int x) {
        switch (this.type) {
            case 0:
                return new PointF[x];
            case 1:
                return new PointF[x];
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                return new String[x];
            case 9:
                return new PointF[x];
            default:
                return new PointF[x];
        }
    }
}
