/*
 * Logs messages under one fixed Android log tag, formatting each as a bracketed label, an optional
 * text and an optional stack trace. Output stays off until setEnabled(true) is called, and every
 * level method goes through one private method that checks that flag.
 */
package com.hihonor.android.totemweather;

import android.util.Log;

public final class TagLogger {
    private volatile boolean enabled = false;
    private final String tag;

    public TagLogger(String str) {
        this.tag = str;
    }

    private void log(int i, String str, String str2, Throwable th) {
        if (this.enabled) {
            // Example: label "net" and text "down" give "[net]:down"; a null text gives just
            // "[net]".
            String message = new StringBuilder("[").append(str).append(']').append(str2 == null ? "" : ":".concat(str2)).toString();
            // With a throwable, its stack trace follows the message on a new line.
            Log.println(i, this.tag, th != null
                    ? StringUtils.builderOf(message, "\n").append(Log.getStackTraceString(th)).toString()
                    : message);
        }
    }

    public final void debug(String str, String str2) {
        // Priorities 3, 4, 5 and 6 are Android's DEBUG, INFO, WARN and ERROR levels.
        log(3, str, str2, null);
    }

    public final void error(String str, String str2) {
        log(6, str, str2, null);
    }

    public final void info(String str, String str2) {
        log(4, str, str2, null);
    }

    /**
     * Writes are synchronized. Reads in log rely on the volatile field only.
     */
    public final synchronized void setEnabled(boolean z) {
        this.enabled = z;
    }

    public final void warn(String str, String str2) {
        log(5, str, str2, null);
    }

    public final void debug(String str, String str2, Throwable th) {
        log(3, str, str2, th);
    }

    public final void error(String str, String str2, Throwable th) {
        log(6, str, str2, th);
    }

    public final void info(String str, String str2, Throwable th) {
        log(4, str, str2, th);
    }

    public final void warn(String str, String str2, Throwable th) {
        log(5, str, str2, th);
    }
}
