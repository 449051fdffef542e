/*
 * Loads origin weather for the travel view. When auto-locating with a weather cache and
 * isTravelButtonFirstClicked true, it parses the JSON stored under the origin key. Otherwise it
 * asks travelInfoStore for oriCity's weather.
 */
package com.hihonor.android.totemweather.viewmodel

import android.text.TextUtils
import com.hihonor.android.totemweather.EventTracker
import com.hihonor.android.totemweather.JsonUtils
import com.hihonor.android.totemweather.Logger2
import com.hihonor.android.totemweather.entity.TravelAssistantWeatherInfo
import com.hihonor.android.totemweather.WeatherUtil

/**
 * 获取原点天气：满足条件时解析本地缓存，否则从仓库加载
 */
internal suspend fun WeatherInfoDataViewModel.loadOriginWeatherCache(isAutoLocate: Boolean): TravelAssistantWeatherInfo? {
    if (isAutoLocate && weatherCache != null && WeatherUtil.isTravelButtonFirstClicked()) {
        if (travelInfoStore != null) {
            val jsonString = EventTracker.getString("weatherInfoOrigin")
            // An empty string or "[]" logs and returns null rather than parsing; a null
            // travelInfoStore returns null without logging.
            if (!TextUtils.isEmpty(jsonString) && !TextUtils.equals(jsonString, "[]")) {
                return JsonUtils.parseJsonClass(jsonString, TravelAssistantWeatherInfo::class.java, true)
            } else {
                Logger2.logInfo("OriginWeatherInfoUseCase", "getOriCacheWeather null")
            }
        }
        return null
    } else {
        return travelInfoStore?.getOriginWeatherInfo(oriCity)
    }
}
