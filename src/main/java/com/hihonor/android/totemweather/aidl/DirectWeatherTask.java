/*
 * A CachedWeatherTask variant created by requestWeatherWithLocation, with the caller's
 * locationType as its request type. It keeps the inherited cache check and overrides only
 * fetchWeather, sending the task to the request cache pool through its own binder reference.
 */
package com.hihonor.android.totemweather.aidl;

import com.hihonor.android.totemweather.dao.WeatherRequestCachePool;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.entity.WeatherTaskInfo;

final class DirectWeatherTask extends CachedWeatherTask {
    final CityWeatherBinder weatherManager2;

    public DirectWeatherTask(CityWeatherBinder weatherManager2, final RequestData data, int requestType) {
        super(weatherManager2, data, requestType);
        this.weatherManager2 = weatherManager2;
    }

    // 重写实现直接请求逻辑
    @Override
    protected final WeatherInfo fetchWeather(WeatherTaskInfo taskInfo) {
        return WeatherRequestCachePool.getInstance(CityWeatherBinder.getContext(this.weatherManager2)).handleTask(taskInfo);
    }
}
