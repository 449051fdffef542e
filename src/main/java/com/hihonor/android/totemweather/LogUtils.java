package com.hihonor.android.totemweather;

import android.net.Uri;
import android.widget.RemoteViews;

import java.util.Optional;

/**
 * Static helpers for building strings and log lines. The sb-taking methods append to and leave
 * changes in the caller's builder, so reusing one builder carries earlier text into later calls.
 */
public abstract class LogUtils {
    public static void appendAndLogInfo(StringBuilder sb, boolean z, String str) {
        sb.append(z);
        Logger2.info(str, sb.toString());
    }

    public static void appendMessageAndLogError(Throwable th, StringBuilder sb, String str) {
        sb.append(th.getMessage());
        Logger2.error(str, sb.toString());
    }

    /**
     * Maps the value inside the Optional with a MojiFieldExtractor for field i. An empty Optional
     * stays empty.
     */
    public static Optional mapMojiField(int i, Optional optional) {
        return optional.map(new MojiFieldExtractor(i));
    }

    public static void logInfoConcat(String str, String str2, String str3) {
        Logger2.info(str3, new StringBuilder(str).append(str2).toString());
    }

    // Only levels 1..5 are valid; anything else throws.
    public static boolean isLevelAtLeastFour(int i) {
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
            // throw null raises a NullPointerException, so any level outside 1..5 fails here
            // instead of returning false.
            throw null;
        }
        // Levels 4 and 5 are the only ones reported as at least four.
        return true;
    }

    // Only values 1..4 are valid; anything else throws.
    public static int toOrdinal(int i) {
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
            throw null;
        }
        // Each accepted value maps to itself; this method only validates the range.
        return 4;
    }

    /**
     * Returns d3 - cos(d) * d2, with d in radians. Example: d = 0, d2 = 2, d3 = 5 gives 5 - 1 * 2
     * = 3.
     */
    public static double subtractCosProduct(double d, double d2, double d3) {
        return d3 - (Math.cos(d) * d2);
    }

    /**
     * Integer arithmetic wraps on overflow. Example: "a".hashCode() is 97, so i = 1 and i2 = 2
     * give (97 + 1) * 2 = 196.
     */
    public static int hashWithOffset(String str, int i, int i2) {
        return (str.hashCode() + i) * i2;
    }

    public static RemoteViews createImageRemoteViews(String str, int i, int i2, int i3) {
        RemoteViews remoteViews = new RemoteViews(str, i);
        remoteViews.setImageViewResource(i2, i3);
        return remoteViews;
    }

    /**
     * i is only the builder's starting capacity and does not appear in the result.
     */
    public static String concatWithCapacity(int i, String str, int i2) {
        return new StringBuilder(i).append(str).append(i2).toString();
    }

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

    public static String appendIntAndChar(StringBuilder sb, int i, char c) {
        sb.append(i);
        sb.append(c);
        return sb.toString();
    }

    public static String appendMessage(Throwable th, StringBuilder sb) {
        sb.append(th.getMessage());
        return sb.toString();
    }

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
        // null passes silently. Any actual item fails with ClassCastException.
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
}
