/*
 * Holds a float check that treats any magnitude below 0.00001 as zero.
 */
package com.hihonor.android.totemweather;

public abstract class EffectRegistry {
    public EffectRegistry() {
    }

    public static boolean isNearZero(float value) {
        if (Math.abs(value) < 1.0E-5F) {
            return true;
        } else {
            return false;
        }
    }
}
