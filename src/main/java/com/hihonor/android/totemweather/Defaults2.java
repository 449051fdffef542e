/*
 * Abstract holder of the constant INDEX_ZERO, set to 0 when the class initializes.
 */
package com.hihonor.android.totemweather;

public abstract class Defaults2 {
    public static final int INDEX_ZERO;

    static {
        INDEX_ZERO = 0;
        System.lineSeparator();
    }
}
