package com.hihonor.android.totemweather;

import kotlin.ranges.IntRange;

/**
 * Small number helpers of the charts: clamping, linear interpolation, rounding and index ranges.
 */
public final class MathUtils {
    private MathUtils() {
    }

    /**
     * The value kept within [min, max]; an empty range (min above max) is rejected.
     */
    public static float clamp(float value, float min, float max) {
        if (min > max) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + max
                    + " is less than minimum " + min + ".");
        }
        return Math.max(min, Math.min(value, max));
    }

    public static int coerceAtMost(int value, int max) {
        return Math.min(value, max);
    }

    /**
     * The point at the given fraction from start towards end, offset by base:
     * base + (end - start) * fraction.
     */
    public static float interpolate(float end, float start, float fraction, float base) {
        return base + (end - start) * fraction;
    }

    /**
     * Rounds half up to an int; NaN cannot be rounded and is rejected.
     */
    public static int roundToInt(float value) {
        if (Float.isNaN(value)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        return Math.round(value);
    }

    /**
     * The indices from start up to, not including, end.
     */
    public static IntRange rangeUntil(int start, int end) {
        return new IntRange(start, end - 1);
    }
}
