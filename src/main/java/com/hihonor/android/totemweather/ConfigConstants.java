/*
 * Interface extending KeyedItem that exposes WeatherUtil.INSTANCE as its defaultValue constant.
 */
package com.hihonor.android.totemweather;

public interface ConfigConstants extends KeyedItem {
    WeatherUtil defaultValue = WeatherUtil.INSTANCE;
}
