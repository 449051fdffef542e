/*
 * Empty abstract base class with no fields and only a no-argument constructor.
 */
package com.hihonor.android.totemweather;

public abstract class BaseWeatherTask {
    public BaseWeatherTask() {
    }
}
