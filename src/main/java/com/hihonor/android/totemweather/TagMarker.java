package com.hihonor.android.totemweather;

/**
 * Declares an empty interface, so implementing types take on no methods from it.
 */
public interface TagMarker {
}
