package com.hihonor.android.totemweather;

/**
 * Joins StateSource and MutableEventSource without adding members.
 */
public interface WeatherListener2 extends StateSource, MutableEventSource {
}
