/*
 * Binds a pool, a parser and a task into a WeatherInfoSupplier, so code that only knows suppliers
 * can trigger WeatherRequestCachePool.requestWithParser for this task; the three references are
 * fixed at construction.
 */
package com.hihonor.android.totemweather.dao;

import com.hihonor.android.totemweather.AbstractWeatherParser;
import com.hihonor.android.totemweather.WeatherInfoSupplier;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.entity.WeatherTaskInfo;

/**
 * Each fetchWeatherInfo() call runs the pool's parse for this task again. No result is kept here.
 */
final class WeatherInfoTask extends WeatherInfoSupplier {

    final WeatherRequestCachePool pool;

    final AbstractWeatherParser request;

    final WeatherTaskInfo taskInfo;

    WeatherInfoTask(WeatherRequestCachePool pool, AbstractWeatherParser request, WeatherTaskInfo taskInfo) {
        this.pool = pool;
        this.request = request;
        this.taskInfo = taskInfo;
    }

    @Override
    public final WeatherInfo fetchWeatherInfo() {
        // No null check or caching here; the pool's result is passed straight through.
        return WeatherRequestCachePool.requestWithParser(pool, request, taskInfo);
    }
}
