/*
 * Interface that extends BaseFunction and adds no members.
 */
package com.hihonor.android.totemweather;

public interface WeatherApi2 extends BaseFunction {
}
