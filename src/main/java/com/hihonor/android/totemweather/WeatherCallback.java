/*
 * Empty interface that declares no methods, so implementing it requires nothing.
 */
package com.hihonor.android.totemweather;

public interface WeatherCallback {
}
