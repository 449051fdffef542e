/*
 * Empty marker interface with no methods to implement.
 */
package com.hihonor.android.totemweather;

public interface ExtraMarker {
}
