/*
 * Static helpers that log through one shared Common TagLogger; info messages go out at debug level
 * under the tag StatReporter.
 */
package com.hihonor.android.totemweather;

public abstract class StatReporter {
    private static final TagLogger logger = new TagLogger("Common");

    public static void logInfo(String msg) {
        logger.debug("StatReporter", msg);
    }

    public static void logWarn(String tag, String msg) {
        logger.warn(tag, msg);
    }
}
