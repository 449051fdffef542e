package com.hihonor.android.totemweather;

/**
 * How a page's window is styled by ViewStyle: drawn under the system bars, with a blurred
 * background behind the title bar, or fully transparent.
 */
public enum UikitModeType {
    MODE_FULLSCREEN,
    MODE_BLUR,
    MODE_TRANSPARENT
}
