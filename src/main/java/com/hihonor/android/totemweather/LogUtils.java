/*
 * Static string-building and logging helpers around Logger2, plus a few small numeric, Optional
 * and RemoteViews utilities. Most loggers join a prefix and one value and log it at a fixed level,
 * and many methods are plain aliases of another method here with the same behaviour. Helpers that
 * take a StringBuilder append to the caller's builder in place, so it still holds the appended
 * text afterwards. Argument order differs: the two-argument wrappers take the tag first, and the
 * others take it last.
 */
package com.hihonor.android.totemweather;

import android.net.Uri;
import android.widget.RemoteViews;

import java.util.Optional;

public abstract class LogUtils {
    /**
     * Appends to the caller's builder, then logs all of its content at info. For example, a
     * builder holding "ready:" with true logs "ready:true".
     */
    public static void appendAndLogInfo(StringBuilder sb, boolean z, String str) {
        sb.append(z);
        Logger2.info(str, sb.toString());
    }

    /**
     * A throwable with no message appends the text null.
     */
    public static void appendMessageAndLogError(Throwable th, StringBuilder sb, String str) {
        sb.append(th.getMessage());
        Logger2.error(str, sb.toString());
    }

    /**
     * An empty input stays empty, and an extractor result of null also gives an empty Optional.
     */
    public static Optional mapMojiField(int i, Optional optional) {
        return optional.map(new MojiFieldExtractor(i));
    }

    /**
     * The tag is the last argument. The first string must be non-null, since new
     * StringBuilder(null) throws NullPointerException.
     */
    public static void logInfoConcat(String str, String str2, String str3) {
        Logger2.info(str3, new StringBuilder(str).append(str2).toString());
    }

    // Only levels 1..5 are valid; anything else throws.
    public static boolean isLevelAtLeastFour(int i) {
        // Levels 1 to 3 give false; 4 and 5 give true.
        if (i == 1) {
            return false;
        }
        if (i == 2) {
            return false;
        }
        if (i == 3) {
            return false;
        }
        if (i == 4) {
            return true;
        }
        if (i != 5) {
            // throw null raises a NullPointerException.
            throw null;
        }
        return true;
    }

    // Only values 1..4 are valid; anything else throws.
    public static int toOrdinal(int i) {
        // Returns the value unchanged for 1 to 4.
        if (i == 1) {
            return 1;
        }
        if (i == 2) {
            return 2;
        }
        if (i == 3) {
            return 3;
        }
        if (i != 4) {
            // This also raises a NullPointerException.
            throw null;
        }
        return 4;
    }

    /**
     * Computes d3 − d2·cos(d), with d in radians. For example, d 0, d2 2 and d3 5 give 5 − 2 = 3.
     */
    public static double subtractCosProduct(double d, double d2, double d3) {
        return d3 - (Math.cos(d) * d2);
    }

    /**
     * Int arithmetic wraps on overflow. For example, "a" hashes to 97, so offset 3 and factor 2
     * give (97 + 3) × 2 = 200. A null string throws NullPointerException.
     */
    public static int hashWithOffset(String str, int i, int i2) {
        return (str.hashCode() + i) * i2;
    }

    /**
     * The views come from layout i of package str, with image view i2 showing drawable i3.
     */
    public static RemoteViews createImageRemoteViews(String str, int i, int i2, int i3) {
        RemoteViews remoteViews = new RemoteViews(str, i);
        remoteViews.setImageViewResource(i2, i3);
        return remoteViews;
    }

    /**
     * The int first argument is only the builder's starting capacity and is not part of the text;
     * for example, (16, "n=", 5) gives "n=5".
     */
    public static String concatWithCapacity(int i, String str, int i2) {
        return new StringBuilder(i).append(str).append(i2).toString();
    }

    /**
     * In every concat overload the first string must be non-null. Later null strings or objects
     * are appended as the text null.
     */
    public static String concat(String str, int i, String str2) {
        return new StringBuilder(str).append(i).append(str2).toString();
    }

    public static String concat(String str, int i, String str2, int i2) {
        return new StringBuilder(str).append(i).append(str2).append(i2).toString();
    }

    public static String concat(String str, int i, String str2, int i2, String str3) {
        return new StringBuilder(str).append(i).append(str2).append(i2).append(str3).toString();
    }

    public static String concat(String str, int i, String str2, String str3) {
        return new StringBuilder(str).append(i).append(str2).append(str3).toString();
    }

    public static String concat(String str, Uri uri) {
        return new StringBuilder(str).append(uri).toString();
    }

    public static String concat(String str, String str2) {
        return new StringBuilder(str).append(str2).toString();
    }

    public static String concat(String str, String str2, String str3, String str4, String str5) {
        return new StringBuilder(str).append(str2).append(str3).append(str4).append(str5).toString();
    }

    /**
     * Changes the caller's builder and returns its full text. For example, "x=" with 5 and ';'
     * gives "x=5;".
     */
    public static String appendIntAndChar(StringBuilder sb, int i, char c) {
        sb.append(i);
        sb.append(c);
        return sb.toString();
    }

    /**
     * BaseHnInfoDaoImpl builds its error log text with this method.
     */
    public static String appendMessage(Throwable th, StringBuilder sb) {
        sb.append(th.getMessage());
        return sb.toString();
    }

    /**
     * Returns the unfinished builder so callers can append more before logging.
     */
    public static StringBuilder newBuilder(String str, int i, String str2) {
        return new StringBuilder(str).append(i).append(str2);
    }

    public static StringBuilder newBuilder(String str, int i, String str2, int i2, String str3) {
        return new StringBuilder(str).append(i).append(str2).append(i2).append(str3);
    }

    public static Optional mapField(int i, Optional optional) {
        return optional.map(new FieldExtractor(i));
    }

    public static void noOp() {
    }

    // Any non-null item is of an unexpected type here.
    public static void rejectKeyedItem(KeyedItem keyedItem) {
        if (keyedItem != null) {
            throw new ClassCastException();
        }
    }

    public static void logErrorConcat(String str, int i, String str2) {
        Logger2.error(str2, new StringBuilder(str).append(i).toString());
    }

    public static void logErrorConcat(String str, String str2, String str3) {
        Logger2.error(str3, new StringBuilder(str).append(str2).toString());
    }

    public static void logInfoConcat(String str, boolean z, String str2) {
        Logger2.info(str2, new StringBuilder(str).append(z).toString());
    }

    public static void appendAndLogInfo(StringBuilder sb, int i, String str) {
        sb.append(i);
        Logger2.info(str, sb.toString());
    }

    /**
     * Only appends; nothing is logged or returned, so the caller logs the builder later.
     */
    public static void appendAll(StringBuilder sb, int i, String str, int i2, String str2) {
        sb.append(i);
        sb.append(str);
        sb.append(i2);
        sb.append(str2);
    }

    public static void appendAndLogInfo(StringBuilder sb, String str, String str2) {
        sb.append(str);
        Logger2.info(str2, sb.toString());
    }

    /**
     * Each two-argument wrapper in this group (info, d, debug, logDebug, w, warn, e, error,
     * logError) takes the tag first; logInfo, placed among them, takes it last.
     */
    public static void info(String tag, String msg) {
        Logger2.info(tag, msg);
    }

    /**
     * The tag comes last. obj is appended through its string form, and null becomes the text null.
     */
    public static void logInfo(String str, Object obj, String tag) {
        Logger2.info(tag, new StringBuilder(str).append(obj).toString());
    }

    public static void d(String tag, String msg) {
        Logger2.debug(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Logger2.debug(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        Logger2.debug(tag, msg);
    }

    public static void w(String tag, String msg) {
        Logger2.warn(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Logger2.warn(tag, msg);
    }

    public static void e(String tag, String msg) {
        Logger2.error(tag, msg);
    }

    public static void error(String tag, String msg) {
        Logger2.error(tag, msg);
    }

    public static void logError(String tag, String msg) {
        Logger2.error(tag, msg);
    }

    /**
     * Hands the whole call to Logger2.appendErrorAndWarn.
     */
    public static void appendErrorAndWarn(Throwable th, StringBuilder sb, String tag) {
        Logger2.appendErrorAndWarn(th, sb, tag);
    }

    /**
     * These four throwable helpers all log at error level through appendMessageAndLogError.
     */
    public static void logException(Exception e, StringBuilder sb, String tag) {
        appendMessageAndLogError(e, sb, tag);
    }

    public static void logError(Throwable th, StringBuilder sb, String tag) {
        appendMessageAndLogError(th, sb, tag);
    }

    public static void logWithThrowable(Throwable th, StringBuilder sb, String tag) {
        appendMessageAndLogError(th, sb, tag);
    }

    public static void logThrowable(Throwable th, StringBuilder sb, String tag) {
        appendMessageAndLogError(th, sb, tag);
    }

    /**
     * This three-argument logError takes the tag last, unlike the two-argument overload above it.
     */
    public static void logError(String str, String str2, String tag) {
        logErrorConcat(str, str2, tag);
    }

    public static void logValueError(String str, String str2, String tag) {
        logErrorConcat(str, str2, tag);
    }

    /**
     * These debug helpers use + concatenation, so a null first piece becomes the text null instead
     * of throwing as the StringBuilder-based helpers do.
     */
    public static void debugConcatenated(String str, String str2, String tag) {
        Logger2.debug(tag, str + str2);
    }

    public static void debugConcatStrings(String str, String str2, String tag) {
        Logger2.debug(tag, str + str2);
    }

    public static void debugConcatBool(String str, boolean z, String tag) {
        Logger2.debug(tag, str + z);
    }

    public static void logConcatStrings(String str, String str2, String tag) {
        logInfoConcat(str, str2, tag);
    }

    public static void concatAndLog(String str, String str2, String tag) {
        logInfoConcat(str, str2, tag);
    }

    public static void logConcat(String str, String str2, String tag) {
        logInfoConcat(str, str2, tag);
    }

    public static void logValue(String str, String str2, String tag) {
        logInfoConcat(str, str2, tag);
    }

    /**
     * These four int loggers are the same info logger.
     */
    public static void logValue(String str, int i, String tag) {
        Logger2.info(tag, str + i);
    }

    public static void logConcatInt(String str, int i, String tag) {
        Logger2.info(tag, str + i);
    }

    public static void logInt(String str, int i, String tag) {
        Logger2.info(tag, str + i);
    }

    public static void logWithValue(String str, int i, String tag) {
        Logger2.info(tag, str + i);
    }

    public static void logBoolean(String str, boolean z, String tag) {
        logInfoConcat(str, z, tag);
    }

    public static void logWithFlag(String str, boolean z, String tag) {
        logInfoConcat(str, z, tag);
    }

    public static void logFlag(String str, boolean z, String tag) {
        logInfoConcat(str, z, tag);
    }

    /**
     * Each builder alias below changes the caller's builder before logging at info.
     */
    public static void appendAndLog(StringBuilder sb, boolean z, String tag) {
        appendAndLogInfo(sb, z, tag);
    }

    public static void appendAndLog(StringBuilder sb, int i, String tag) {
        appendAndLogInfo(sb, i, tag);
    }

    public static void appendAndLog(StringBuilder sb, String str, String tag) {
        appendAndLogInfo(sb, str, tag);
    }

    public static void logAppendInt(StringBuilder sb, int i, String tag) {
        appendAndLogInfo(sb, i, tag);
    }

    public static void appendValueAndInfo(StringBuilder sb, int i, String tag) {
        appendAndLogInfo(sb, i, tag);
    }

    public static void appendBooleanAndLog(StringBuilder sb, boolean z, String tag) {
        appendAndLogInfo(sb, z, tag);
    }

    public static void infoConcatBool(StringBuilder sb, boolean z, String tag) {
        appendAndLogInfo(sb, z, tag);
    }

    public static void logWithBoolean(StringBuilder sb, boolean z, String tag) {
        appendAndLogInfo(sb, z, tag);
    }

    public static void logBuilder(StringBuilder sb, String str, String tag) {
        appendAndLogInfo(sb, str, tag);
    }

    /**
     * Debug-level versions of appendAndLogInfo, with the same in-place append.
     */
    public static void appendIntAndDebug(StringBuilder sb, int i, String tag) {
        sb.append(i);
        Logger2.debug(tag, sb.toString());
    }

    public static void appendBooleanAndDebug(StringBuilder sb, boolean z, String tag) {
        sb.append(z);
        Logger2.debug(tag, sb.toString());
    }

    public static void appendAndDebug(StringBuilder sb, String str, String tag) {
        sb.append(str);
        Logger2.debug(tag, sb.toString());
    }

    public static void debugAppend(StringBuilder sb, String str, String tag) {
        appendAndDebug(sb, str, tag);
    }

    /**
     * Takes a plain string, not a builder, so nothing is changed.
     */
    public static void appendAndDebug(String str, boolean z, String tag) {
        Logger2.debug(tag, str + z);
    }

    public static String concatUri(String str, Uri uri) {
        return concat(str, uri);
    }

    public static String concatStrings(String str, String str2) {
        return concat(str, str2);
    }

    public static StringBuilder newBuilderIntString(String str, int i, String str2) {
        return newBuilder(str, i, str2);
    }

    public static StringBuilder builderWithInt(String str, int i, String str2) {
        return newBuilder(str, i, str2);
    }

    public static StringBuilder newBuilderWithInts(String str, int i, String str2, int i2, String str3) {
        return newBuilder(str, i, str2, i2, str3);
    }

    public static StringBuilder buildMessage(String str, int i, String str2, int i2, String str3) {
        return newBuilder(str, i, str2, i2, str3);
    }

    /**
     * Alias of hashWithOffset.
     */
    public static int hashScaled(String str, int i, int i2) {
        return hashWithOffset(str, i, i2);
    }
}
