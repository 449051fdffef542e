package com.hihonor.android.totemweather;

/**
 * Carries the screen that wants to hear about background-engine and data-link errors; the
 * receivers cast host (or target, the same object) back to that screen.
 */
public final class ErrorListener {
    /** The screen to notify. */
    public final Object host;
    /** The same screen as host. */
    public final Object target;

    public ErrorListener(Object host) {
        this.host = host;
        this.target = host;
    }
}
