package com.hihonor.android.totemweather.aidl;

import android.os.AsyncTask;

import com.hihonor.android.totemweather.WeatherJsonUtils;
import com.hihonor.android.totemweather.dao.WeatherRequestCachePool;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.entity.WeatherTaskInfo;

/**
 * One weather request of CityWeatherBinder, run off the main thread: the weather of the task's
 * city is fetched through the request pool, packed as weather JSON and handed to the callback of
 * the requesting package. A cancelled task delivers nothing; a request without weather delivers
 * an empty string.
 */
class WeatherRequestTask extends AsyncTask<WeatherTaskInfo, Void, String> {
    final CityWeatherBinder binder;

    protected final RequestData requestData;

    WeatherRequestTask(CityWeatherBinder binder, RequestData requestData) {
        this.binder = binder;
        this.requestData = requestData;
    }

    protected WeatherInfo loadWeather(WeatherTaskInfo taskInfo) {
        return WeatherRequestCachePool.getInstance(CityWeatherBinder.getContext(binder)).handleTask(taskInfo);
    }

    @Override
    protected String doInBackground(WeatherTaskInfo... taskInfos) {
        WeatherTaskInfo taskInfo = taskInfos[0];
        WeatherInfo weatherInfo = loadWeather(taskInfo);
        if (weatherInfo == null) {
            return "";
        }
        return WeatherJsonUtils.buildWeatherJsonBrief(CityWeatherBinder.getContext(binder), taskInfo.getCityInfo(),
                weatherInfo, requestData.getRequestParam(), true);
    }

    @Override
    protected void onPostExecute(String weatherJson) {
        CityWeatherBinder.postParseResult(binder, requestData, weatherJson);
    }
}
