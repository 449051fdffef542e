package com.hihonor.android.totemweather;

/**
 * Builds log lines and writes them through Logger2. The methods taking a throwable, a builder and
 * a tag append the throwable's message to the caller's builder (which keeps it) and log the line
 * as an error; the value variants append the value and log it.
 */
public final class ExceptionLogger {
    private ExceptionLogger() {
    }

    private static void appendAndError(Throwable th, StringBuilder sb, String tag) {
        sb.append(th.getMessage());
        Logger2.error(tag, sb.toString());
    }

    public static void logThrowable(Throwable th, StringBuilder sb, String tag) {
        appendAndError(th, sb, tag);
    }

    public static void logExceptionMessage(Throwable th, StringBuilder sb, String tag) {
        appendAndError(th, sb, tag);
    }

    public static void logSqlException(Throwable th, StringBuilder sb, String tag) {
        appendAndError(th, sb, tag);
    }

    public static void logException(Throwable th, StringBuilder sb, String tag) {
        appendAndError(th, sb, tag);
    }

    public static void log(Throwable th, StringBuilder sb, String tag) {
        appendAndError(th, sb, tag);
    }

    public static void logWithPrefix(Throwable th, StringBuilder sb, String tag) {
        appendAndError(th, sb, tag);
    }

    public static void logError(Throwable th, StringBuilder sb, String tag) {
        appendAndError(th, sb, tag);
    }

    public static void logWithMessage(Throwable th, StringBuilder sb, String tag) {
        appendAndError(th, sb, tag);
    }

    public static void appendMessageAndLog(Throwable th, StringBuilder sb, String tag) {
        appendAndError(th, sb, tag);
    }

    public static void appendAndLog(Throwable th, StringBuilder sb, String tag) {
        appendAndError(th, sb, tag);
    }

    public static void logThrowableMessage(Throwable th, StringBuilder sb, String tag) {
        appendAndError(th, sb, tag);
    }

    /** Logs msg followed by value at debug level, e.g. "position=" and 3 give "position=3". */
    public static void logDebugWithInt(String msg, int value, String tag) {
        Logger2.debug(tag, msg + value);
    }

    /** Logs msg followed by value at info level. */
    public static void logIntValue(String msg, int value, String tag) {
        Logger2.info(tag, msg + value);
    }

    /** Logs msg followed by value at info level. */
    public static void logValue(String msg, int value, String tag) {
        Logger2.info(tag, msg + value);
    }

    /** A builder holding a, i, b, c and d in that order. */
    public static StringBuilder newBuilder(String a, int i, String b, String c, String d) {
        return new StringBuilder(a).append(i).append(b).append(c).append(d);
    }

    /** A builder holding a, i, b, c and d in that order. */
    public static StringBuilder appendFields(String a, int i, String b, String c, String d) {
        return newBuilder(a, i, b, c, d);
    }

    /** Appends i and s to sb and returns the builder's whole text. */
    public static String appendIntAndString(StringBuilder sb, int i, String s) {
        sb.append(i).append(s);
        return sb.toString();
    }

    /** Appends a, b, c and d to sb. */
    public static void appendAll(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a).append(b).append(c).append(d);
    }

    /** One step of a hashCode: (hash + value) * multiplier. */
    public static int combineHash(int value, int hash, int multiplier) {
        return (hash + Integer.hashCode(value)) * multiplier;
    }

    /**
     * Linear interpolation from start to end by fraction (0 gives start, 0.5 the middle); once
     * fraction reaches 1 the result is finalValue.
     */
    public static float interpolate(float start, float end, float fraction, float finalValue) {
        if (fraction >= 1.0f) {
            return finalValue;
        }
        return start + (end - start) * fraction;
    }

    /** True when obj is null. */
    public static boolean assertNull(Object obj) {
        return obj == null;
    }

    /** Logs msg followed by detail as an error. */
    public static void logError(String msg, String detail, String tag) {
        Logger2.error(tag, msg + detail);
    }

    /** Logs msg followed by detail as an error. */
    public static void logString(String msg, String detail, String tag) {
        Logger2.error(tag, msg + detail);
    }

    /** Logs msg followed by detail at info level. */
    public static void logMessage(String msg, String detail, String tag) {
        Logger2.info(tag, msg + detail);
    }

    /** Logs msg followed by value at info level. */
    public static void logWithPrefix(String msg, String value, String tag) {
        Logger2.info(tag, msg + value);
    }

    /** Appends value to the caller's builder and logs the line at info level. */
    public static void logWith(StringBuilder sb, Object value, String tag) {
        sb.append(value);
        Logger2.info(tag, sb.toString());
    }

    /** Appends value to the caller's builder and logs the line at info level. */
    public static void logBuilderWithBoolean(StringBuilder sb, boolean value, String tag) {
        logWith(sb, value, tag);
    }

    /** Appends value to the caller's builder and logs the line at info level. */
    public static void appendIntAndInfo(StringBuilder sb, int value, String tag) {
        logWith(sb, value, tag);
    }

    /** Appends value to the caller's builder and logs the line at debug level. */
    public static void appendIntAndDebug(StringBuilder sb, int value, String tag) {
        sb.append(value);
        Logger2.debug(tag, sb.toString());
    }

    /** Appends value to the caller's builder and logs the line at debug level. */
    public static void logDebugWithBoolean(StringBuilder sb, boolean value, String tag) {
        sb.append(value);
        Logger2.debug(tag, sb.toString());
    }

    /** Logs msg followed by value at info level. */
    public static void logBoolean(String msg, boolean value, String tag) {
        Logger2.info(tag, msg + value);
    }

    /** Logs msg followed by value at info level. */
    public static void logValue(String msg, boolean value, String tag) {
        Logger2.info(tag, msg + value);
    }

    /** Logs msg followed by value at info level. */
    public static void logValue(String msg, String value, String tag) {
        Logger2.info(tag, msg + value);
    }

    /** Logs msg followed by count at info level. */
    public static void logWithCount(String msg, int count, String tag) {
        Logger2.info(tag, msg + count);
    }

    /** Logs msg followed by value at info level. */
    public static void logConcatInt(String msg, int value, String tag) {
        Logger2.info(tag, msg + value);
    }

    /** Logs msg under tag at info level. */
    public static void log(String tag, String msg) {
        Logger2.info(tag, msg);
    }

    /** A builder holding a, i and b in that order. */
    public static StringBuilder buildMessage(String a, int i, String b) {
        return new StringBuilder(a).append(i).append(b);
    }

    /** a, b, c and d joined without separators. */
    public static String join(String a, String b, String c, Object d) {
        return a + b + c + d;
    }
}
