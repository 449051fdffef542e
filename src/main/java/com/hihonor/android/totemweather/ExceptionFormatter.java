package com.hihonor.android.totemweather;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

/**
 * Builds log and description text: a throwable's message after a prefix, labelled values, int
 * arrays such as widget ids, and builders started from a value between two strings.
 */
public final class ExceptionFormatter {
    private ExceptionFormatter() {
    }

    /** The builder's text followed by the throwable's message. */
    public static String format(Throwable th, StringBuilder sb) {
        return sb.append(th.getMessage()).toString();
    }

    /** The builder's text followed by the throwable's message. */
    public static String c(Throwable th, StringBuilder sb) {
        return format(th, sb);
    }

    /** Appends value and then the next label, e.g. "Status =", to sb. */
    public static void appendWithLabel(String value, StringBuilder sb, String label) {
        sb.append(value).append(label);
    }

    /** Appends the ids, e.g. "[3, 7]", and logs the line at info level. */
    public static void logIntArray(int[] ids, StringBuilder sb, String tag) {
        sb.append(Arrays.toString(ids));
        Logger2.info(tag, sb.toString());
    }

    public static void appendIdsAndLog(int[] ids, StringBuilder sb, String tag) {
        logIntArray(ids, sb, tag);
    }

    /** Appends the values, e.g. "[0, -1]", and logs the line at debug level. */
    public static void appendArrayAndDebug(int[] values, StringBuilder sb, String tag) {
        sb.append(Arrays.toString(values));
        Logger2.debug(tag, sb.toString());
    }

    /** A builder holding a, value and b in that order. */
    public static StringBuilder newBuilderBoolString(String a, boolean value, String b) {
        return new StringBuilder(a).append(value).append(b);
    }

    public static StringBuilder concatBool(String a, boolean value, String b) {
        return newBuilderBoolString(a, value, b);
    }

    public static StringBuilder formatMessageBoolean(String a, boolean value, String b) {
        return newBuilderBoolString(a, value, b);
    }

    /** Adds every element to the collection. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void addAll(Collection collection, Object... elements) {
        Collections.addAll(collection, elements);
    }
}
