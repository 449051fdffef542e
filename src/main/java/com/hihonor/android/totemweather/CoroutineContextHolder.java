package com.hihonor.android.totemweather;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/**
 * The defaults are fixed in the static block, and each getter returns the same instance on every
 * call.
 */
public abstract class CoroutineContextHolder {
    public static final int DEFAULT_FLAGS;
    private static final DefaultFormat DEFAULT_FORMAT;
    private static final ThemeStyle DEFAULT_THEME;

    static {
        DEFAULT_FLAGS = 0;
        DEFAULT_FORMAT = DefaultFormat.DEFAULT;
        DEFAULT_THEME = ThemeStyle.DEFAULT;
    }

    public static final DefaultFormat getDefaultFormat() {
        return DEFAULT_FORMAT;
    }

    /**
     * The dispatcher the app's database and network loads switch to (kotlinx Dispatchers.IO).
     */
    public static CoroutineDispatcher dispatcher() {
        return Dispatchers.getIO();
    }

    public static final ThemeStyle getDefaultTheme() {
        return DEFAULT_THEME;
    }
}
