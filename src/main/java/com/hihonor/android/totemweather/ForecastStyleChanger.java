/*
 * Single-method callback for switching the daily forecast style.
 */
package com.hihonor.android.totemweather;

public interface ForecastStyleChanger {
    void changeDailyForecastStyle();
}
