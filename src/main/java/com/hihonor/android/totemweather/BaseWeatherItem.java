/*
 * Empty abstract type with no members; code can only extend it, never instantiate it directly.
 */
package com.hihonor.android.totemweather;

public abstract class BaseWeatherItem {
}
