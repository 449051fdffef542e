/*
 * Single-instance value whose toString prints "kotlin.Unit"; the private constructor blocks other
 * instances.
 */
package com.hihonor.android.totemweather;

public final class Unit2 {
    public static final Unit2 INSTANCE = new Unit2();

    private Unit2() {
    }

    @Override
    public final String toString() {
        return "kotlin.Unit";
    }
}
