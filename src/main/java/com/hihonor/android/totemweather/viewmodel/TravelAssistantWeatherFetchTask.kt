/*
 * Fetches destination-city weather: returns null when the view model has no travelStorage,
 * otherwise asks that storage for desCity's weather.
 */
package com.hihonor.android.totemweather.viewmodel

import com.hihonor.android.totemweather.entity.TravelAssistantWeatherInfo

class TravelAssistantWeatherFetchTask(
    private val viewModel: WeatherInfoDataViewModel
) {
    /** 执行任务，返回目的城市的天气数据 */
    suspend fun execute(): TravelAssistantWeatherInfo? {
        val desStorage = viewModel.travelStorage ?: return null
        val desInfo = viewModel.desCity
        return desStorage.fetchAndRequestDesWeather(desInfo)
    }
}
