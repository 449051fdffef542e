/*
 * A marker interface that adds no members to those of Annotated.
 */
package com.hihonor.android.totemweather;

public interface WeatherSource extends Annotated {
}
