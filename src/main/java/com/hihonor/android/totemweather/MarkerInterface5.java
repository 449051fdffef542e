package com.hihonor.android.totemweather;

/**
 * Marker interface with no members.
 */
public interface MarkerInterface5 {
}
