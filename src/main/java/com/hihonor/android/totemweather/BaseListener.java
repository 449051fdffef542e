package com.hihonor.android.totemweather;

/**
 * Marker supertype of the project's listener and read-only collection interfaces; it declares no
 * members.
 */
public interface BaseListener {
}
