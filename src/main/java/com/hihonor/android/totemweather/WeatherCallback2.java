/*
 * Interface with no methods; implementing it adds no contract of its own.
 */
package com.hihonor.android.totemweather;

public interface WeatherCallback2 {
}
