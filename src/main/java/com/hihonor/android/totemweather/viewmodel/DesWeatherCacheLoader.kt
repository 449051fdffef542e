/*
 * Loads destination weather for the travel view. When auto-locating with a weather cache and
 * isTravelButtonFirstClicked true, it parses the JSON stored under the destination key. Otherwise
 * it asks travelStorage for desCity's cached weather.
 */
package com.hihonor.android.totemweather.viewmodel

import android.text.TextUtils
import com.hihonor.android.totemweather.EventTracker
import com.hihonor.android.totemweather.JsonUtils
import com.hihonor.android.totemweather.Logger2
import com.hihonor.android.totemweather.entity.TravelAssistantWeatherInfo
import com.hihonor.android.totemweather.WeatherUtil

/**
 * 获取目的地天气：满足条件时解析本地缓存，否则从仓库加载
 */
internal suspend fun WeatherInfoDataViewModel.loadDesWeatherCache(isAutoLocate: Boolean): TravelAssistantWeatherInfo? {
    if (isAutoLocate && weatherCache != null && WeatherUtil.isTravelButtonFirstClicked()) {
        if (travelStorage != null) {
            val jsonString = EventTracker.getString("weatherInfoDes")
            // An empty string or "[]" logs and returns null instead of parsing; a null
            // travelStorage returns null without logging.
            if (!TextUtils.isEmpty(jsonString) && !TextUtils.equals(jsonString, "[]")) {
                return JsonUtils.parseJsonClass(jsonString, TravelAssistantWeatherInfo::class.java, true)
            } else {
                Logger2.logInfo("DesWeatherInfoUseCase", "getDesCacheWeather null")
            }
        }
        return null
    } else {
        return travelStorage?.getCachedDesWeather(desCity)
    }
}
