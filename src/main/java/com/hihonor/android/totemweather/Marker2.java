package com.hihonor.android.totemweather;

/**
 * Marker.
 */
public interface Marker2 {
}
