/*
 * A static facade over one shared TagLogger tagged "NetworkKit". Each method forwards to a
 * different logger level: info to debug, debug to info, warn to error and trace to warn. error
 * always adds the tag "OkHttpDnsImpl", and disableLogging silences all callers.
 */
package com.hihonor.android.totemweather;

public abstract class NetworkLog {
    private static final TagLogger logger = new TagLogger("NetworkKit");

    public static void info(String extra, String msg) {
        logger.debug(extra, msg);
    }

    public static void error(String extra, Exception e) {
        logger.error("OkHttpDnsImpl", extra, e);
    }

    public static void warn(String extra, String msg) {
        logger.error(extra, msg);
    }

    public static void debug(String extra, String msg) {
        logger.info(extra, msg);
    }

    public static void disableLogging() {
        logger.setEnabled(false);
    }

    public static void trace(String extra, String msg) {
        logger.warn(extra, msg);
    }
}
