/*
 * Declares an empty marker interface with no methods.
 */
package com.hihonor.android.totemweather;

public interface WeatherMarker {
}
