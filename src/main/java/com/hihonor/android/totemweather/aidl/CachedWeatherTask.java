/*
 * Answers weather requests from a client in one of two ways. When the request type is 1 and the
 * request's coordinates lie within about 0.01 degrees of the device's current position, it reuses
 * the location city's stored weather if that copy is under an hour old. In every other case, and
 * whenever that copy is missing or stale, it hands the task to the shared request cache pool
 * through fetchWeather. Subclasses can change only that last step.
 */
package com.hihonor.android.totemweather.aidl;

import android.location.Location;

import com.hihonor.android.totemweather.DeviceUtils;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.dao.WeatherRequestCachePool;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.entity.WeatherTaskInfo;

class CachedWeatherTask extends WeatherRequestTask {
    /**
     * Binder that created the task; it supplies the context for the cache pool and the database
     * queries for the location city and its weather.
     */
    final CityWeatherBinder weatherManager;
    /**
     * Only the value 1 turns on the cached-weather path in loadWeather; any other value always
     * fetches.
     */
    protected int requestType;

    public CachedWeatherTask(CityWeatherBinder weatherManager, final RequestData data, int requestType) {
        super(weatherManager, data);
        this.weatherManager = weatherManager;
        this.requestType = requestType;
    }

    @Override
    protected final WeatherInfo loadWeather(WeatherTaskInfo taskInfo) {
        WeatherInfo cachedWeatherInfo = null;
        if (1 == this.requestType) {
            RequestData localRequestData = this.requestData;
            boolean result = false;
            if (localRequestData != null) {
                // 根据位置信息接口获取经纬度信息
                Location location = DeviceUtils.getMyLocation();
                if (location == null) {
                    Logger2.debug("CityWeatherManager", "isRequestMyPosWeather->there is no my position");
                } else {
                    // The literal is the float 0.01 widened to double, so both latitude and
                    // longitude must differ by less than about 0.01 degrees. Example: device at
                    // 39.905 and request at 39.912 differ by 0.007, which passes.
                    result = Math.abs(location.getLatitude() - localRequestData.getLatitude()) < 0.009999999776482582
                            && Math.abs(location.getLongitude() - localRequestData.getLongitude()) < 0.009999999776482582;
                }
            }
            if (result) {
                CityWeatherBinder localCityWeatherBinder = this.weatherManager;
                cachedWeatherInfo = localCityWeatherBinder.queryWeatherInfo(localCityWeatherBinder.queryLocationCityInfo());
                // 3600000 ms is one hour. Example: a copy updated 50 minutes ago is 3,000,000 ms
                // old, so it is returned; one updated 70 minutes ago is discarded.
                if (cachedWeatherInfo != null && System.currentTimeMillis() - cachedWeatherInfo.mUpdateTime < 3600000) {
                    // Database cache is valid, use it
                    Logger2.debug("CityWeatherManager", "parseWeatherInfo->return weather from database");
                } else {
                    // Cache is invalid or null, reset it
                    cachedWeatherInfo = null;
                }
            }
        }

        // Fall back to direct request if cache doesn't have valid data
        return (cachedWeatherInfo == null) ? this.fetchWeather(taskInfo) : cachedWeatherInfo;
    }

    /**
     * Gets the singleton pool with the binder's context and returns whatever handleTask yields for
     * this task.
     */
    protected WeatherInfo fetchWeather(WeatherTaskInfo taskInfo) {
        WeatherRequestCachePool cachePool = WeatherRequestCachePool.getInstance(CityWeatherBinder.getContext(this.weatherManager));
        WeatherInfo result = cachePool.handleTask(taskInfo);
        return result;
    }
}
