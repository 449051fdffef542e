/*
 * Refreshes weather data for a city through a new WeatherConfigRepo. It calls enterSecondPage for
 * that city first, then refreshes with false as the last flag.
 */
package com.hihonor.android.totemweather

import com.hihonor.android.totemweather.entity.CityInfo
import com.hihonor.android.totemweather.entity.WeatherInfo

suspend fun fetchWeatherInfo(info: CityInfo, weatherInfo: WeatherInfo): Any? {
    val executor = WeatherConfigRepo()
    executor.enterSecondPage(info)
    return executor.refreshWeatherData(weatherInfo, info, AppContextHolder.getContext(), false)
}
