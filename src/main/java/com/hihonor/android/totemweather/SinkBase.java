package com.hihonor.android.totemweather;

/**
 * Marker supertype of the sinks that are handed a built client (ResultCallback); it has no members.
 */
public interface SinkBase {
}
