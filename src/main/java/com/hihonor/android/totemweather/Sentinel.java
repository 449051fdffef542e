/*
 * Marker interface with no members.
 */
package com.hihonor.android.totemweather;

public interface Sentinel {
}
