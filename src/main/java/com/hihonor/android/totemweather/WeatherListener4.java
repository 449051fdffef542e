/*
 * Marker interface with no methods or constants.
 */
package com.hihonor.android.totemweather;

public interface WeatherListener4 {
}
