/*
 * Five logging levels declared from LevelDebug through LevelNone, so ordinal order follows this
 * list.
 */
package com.hihonor.android.totemweather;

public enum LogLevel {
    LevelDebug,
    LevelInfo,
    LevelWarning,
    LevelError,
    LevelNone;
}
