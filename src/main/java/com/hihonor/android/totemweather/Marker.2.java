package com.hihonor.android.totemweather;

/**
 * Declares no members and only tags implementing types.
 */
public interface Marker {
}
