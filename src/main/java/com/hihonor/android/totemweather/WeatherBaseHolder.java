/*
 * Abstract base type with no members; subclasses supply all behaviour.
 */
package com.hihonor.android.totemweather;

public abstract class WeatherBaseHolder {
}
