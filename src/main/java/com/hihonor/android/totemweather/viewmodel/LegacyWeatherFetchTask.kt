/*
 * Fetches origin-city weather: returns null when the view model has no travelInfoStore, otherwise
 * asks that store for oriCity's weather.
 */
package com.hihonor.android.totemweather.viewmodel

import com.hihonor.android.totemweather.entity.TravelAssistantWeatherInfo

class LegacyWeatherFetchTask(
    private val viewModel: WeatherInfoDataViewModel
) {
    /** 执行任务，返回出发城市的天气信息 */
    suspend fun execute(): TravelAssistantWeatherInfo? {
        val oriStorage = viewModel.travelInfoStore ?: return null
        val oriInfo = viewModel.oriCity
        return oriStorage.fetchAndRequestOriginWeather(oriInfo)
    }
}
