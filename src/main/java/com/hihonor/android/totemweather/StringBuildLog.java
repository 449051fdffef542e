package com.hihonor.android.totemweather;

import android.util.Log;

import java.util.Arrays;

/**
 * Builds a log line from a prefix and one value and writes it with the caller's tag; the
 * builder-taking methods append to the caller's builder, so the text stays in it afterwards.
 */
public abstract class StringBuildLog {
    public static void debugConcatenated(String prefix, Object value, String tag) {
        Log.d(tag, prefix + value);
    }

    public static void debugConcatBool(String prefix, boolean value, String tag) {
        Log.d(tag, prefix + value);
    }

    public static void logConcatInt(String prefix, int value, String tag) {
        Log.i(tag, prefix + value);
    }

    /**
     * Logs verbose text, such as an exception message after its context.
     */
    public static void v(String prefix, String message, String tag) {
        Log.v(tag, prefix + message);
    }

    public static void appendAndDebug(StringBuilder sb, Object value, String tag) {
        sb.append(value);
        Log.d(tag, sb.toString());
    }

    public static void appendBooleanAndDebug(StringBuilder sb, boolean value, String tag) {
        sb.append(value);
        Log.d(tag, sb.toString());
    }

    public static void appendIntAndDebug(StringBuilder sb, int value, String tag) {
        sb.append(value);
        Log.d(tag, sb.toString());
    }

    /**
     * Appends the throwable's message and logs the line as a warning.
     */
    public static void appendErrorAndWarn(Throwable th, StringBuilder sb, String tag) {
        sb.append(th.getMessage());
        Log.w(tag, sb.toString());
    }

    /**
     * Appends ids such as a widget's app widget ids, as "[1, 2]", and logs the line.
     */
    public static void appendIdsAndDebug(int[] ids, StringBuilder sb, String tag) {
        sb.append(Arrays.toString(ids));
        Log.d(tag, sb.toString());
    }

    public static String appendIntAndString(StringBuilder sb, int value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }

    /**
     * One step of a hashCode: (value's hash + running result) times the factor.
     */
    public static int hashScaled(Object value, int result, int factor) {
        return (value.hashCode() + result) * factor;
    }

    /**
     * A builder holding the object's text, for a log line that goes on after it.
     */
    public static StringBuilder describe(Object value) {
        return new StringBuilder().append(value);
    }
}
