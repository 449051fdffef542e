package com.hihonor.android.totemweather;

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

    public static final ThemeStyle getDefaultTheme() {
        return DEFAULT_THEME;
    }
}
