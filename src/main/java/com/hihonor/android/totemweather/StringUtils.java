package com.hihonor.android.totemweather;

import android.content.Context;

/**
 * Joins values into text: concat gives the finished string, builderOf a builder the caller goes
 * on appending to. Each value is added as String.valueOf would show it.
 */
public final class StringUtils {
    /** Left-to-right embedding and pop directional formatting, which keep digits in order. */
    private static final String LTR_EMBEDDING = "\u202A";

    private static final String POP_DIRECTIONAL = "\u202C";

    private StringUtils() {
    }

    public static String concat(Object... parts) {
        return builderOf(parts).toString();
    }

    public static StringBuilder builderOf(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder;
    }

    /**
     * Appends the values to the caller's builder, which keeps them.
     */
    public static void appendAll(StringBuilder builder, Object... parts) {
        for (Object part : parts) {
            builder.append(part);
        }
    }

    public static int sum(int... values) {
        int total = 0;
        for (int value : values) {
            total += value;
        }
        return total;
    }

    public static boolean matchesVersion(int expected, int version) {
        return expected == version;
    }

    /**
     * Keeps the text left to right inside right-to-left text, so a number's digits stay in order.
     */
    public static String wrapBidi(String text) {
        return LTR_EMBEDDING + text + POP_DIRECTIONAL;
    }

    public static String format(Context context, int resId, Object... args) {
        return context.getString(resId, args);
    }

    /**
     * The ordinals 1 to count of an int-valued enumeration, in order; for example 3 gives {1, 2, 3}.
     */
    public static int[] ordinals(int count) {
        int[] ordinals = new int[count];
        for (int i = 0; i < count; i++) {
            ordinals[i] = i + 1;
        }
        return ordinals;
    }

    /**
     * Null check of an int-valued enumeration parameter, whose values start at 1, so 0 stands for
     * null. Throws NullPointerException for 0, like Preconditions.checkParameterNotNull.
     */
    public static void checkEnumParameter(int value, String paramName) {
        if (value == 0) {
            throw new NullPointerException("Parameter specified as non-null is null: " + paramName);
        }
    }

    /**
     * The zero-based slot of an int-valued enumeration value, which starts at 1; for example 1 gives 0.
     */
    public static int ordinalOf(int value) {
        return value - 1;
    }
}
