/*
 * Empty interface with no members, usable only as a type marker.
 */
package com.hihonor.android.totemweather;

public interface WeatherNotifyMarker {
}
