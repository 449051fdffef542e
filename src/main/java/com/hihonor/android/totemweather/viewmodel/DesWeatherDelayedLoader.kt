/*
 * Wraps loadDesWeatherCache in a 5000 ms withTimeout, so a slow load throws
 * TimeoutCancellationException instead of returning.
 */
package com.hihonor.android.totemweather.viewmodel

import com.hihonor.android.totemweather.entity.TravelAssistantWeatherInfo
import kotlinx.coroutines.withTimeout

/**
 * 在 5 秒超时内获取目的地天气
 */
internal suspend fun WeatherInfoDataViewModel.delayedDesWeatherCache(isAutoLocate: Boolean): TravelAssistantWeatherInfo? {
    return withTimeout(5000L) {
        loadDesWeatherCache(isAutoLocate)
    }
}
