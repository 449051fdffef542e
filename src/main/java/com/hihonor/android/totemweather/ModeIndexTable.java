/*
 * Static table sized by StringUtils.ordinals(6).length, whose first six slots hold 2, 1, 3, 6, 4,
 * 5 in index order.
 */
package com.hihonor.android.totemweather;

public abstract class ModeIndexTable {
    public static final int[] indexMap = new int[StringUtils.ordinals(6).length];

    static {
        indexMap[2 - 1] = 1;
        indexMap[1 - 1] = 2;
        indexMap[3 - 1] = 3;
        indexMap[5 - 1] = 4;
        indexMap[6 - 1] = 5;
        indexMap[4 - 1] = 6;
    }

}
