// Stand-in for the analytics SDK's message helper (com.hihonor.hianalytics.util.SystemUtils); f and g are the names the files call.
package com.hihonor.hianalytics.util;

/**
 * Log messages about throwables.
 */
public final class SystemUtils {
    private SystemUtils() {
    }

    /**
     * "ExceptionClass: message" of t.
     */
    public static String f(Throwable t) {
        return t == null ? "null" : t.getClass().getSimpleName() + ": " + t.getMessage();
    }

    /**
     * msg followed by f(t).
     */
    public static String g(String msg, Throwable t) {
        return msg + " " + f(t);
    }
}
