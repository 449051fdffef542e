/*
 * Resolves an integer code to another integer through a fixed sparse table, filled once when the
 * class loads.
 */
package com.hihonor.android.totemweather;

import android.util.SparseIntArray;

public final class IconCodeMapper extends IntResolver {
    /**
     * Static, so every instance shares one table. For example, code 5 resolves to 45.
     */
    private static SparseIntArray typeMap = new SparseIntArray();

    static {
        typeMap.put(0, 1);
        typeMap.put(1, 7);
        typeMap.put(2, 8);
        typeMap.put(3, 12);
        typeMap.put(4, 15);
        typeMap.put(5, 45);
        typeMap.put(6, 25);
        typeMap.put(7, 46);
        typeMap.put(8, 47);
        typeMap.put(9, 48);
        typeMap.put(10, 49);
        typeMap.put(11, 50);
        typeMap.put(12, 51);
        typeMap.put(13, 19);
        typeMap.put(14, 52);
        typeMap.put(15, 53);
        typeMap.put(16, 54);
        typeMap.put(17, 55);
        typeMap.put(18, 11);
        typeMap.put(19, 26);
        typeMap.put(20, 56);
        typeMap.put(21, 57);
        typeMap.put(22, 58);
        typeMap.put(23, 59);
        typeMap.put(24, 60);
        typeMap.put(25, 61);
        typeMap.put(26, 62);
        typeMap.put(27, 63);
        typeMap.put(28, 64);
        typeMap.put(29, 65);
        typeMap.put(30, 66);
        typeMap.put(31, 67);
        typeMap.put(32, 68);
        typeMap.put(33, 22);
        typeMap.put(49, 69);
        typeMap.put(53, 5);
        typeMap.put(54, 70);
        typeMap.put(55, 71);
        typeMap.put(56, 72);
        typeMap.put(57, 73);
        typeMap.put(58, 74);
        typeMap.put(99, 0);
    }

    @Override // com.hihonor.android.totemweather.IntResolver
    protected final int resolveValue(int code) {
        return typeMap.get(code, 0);
    }
}
