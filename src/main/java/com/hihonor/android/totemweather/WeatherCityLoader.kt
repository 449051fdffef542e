/*
 * Refreshes one city's weather for the second page, calling enterSecondPage on a new
 * WeatherConfigRepo. It then returns that repo's refresh result, requested with the application
 * context and false as the last argument.
 */
package com.hihonor.android.totemweather

import com.hihonor.android.totemweather.entity.CityInfo
import com.hihonor.android.totemweather.entity.WeatherInfo

internal class WeatherCityLoader(
    private val cityInfo: CityInfo,
    private val weatherInfo: WeatherInfo
) {
    suspend fun load(): Any? {
        val loader = WeatherConfigRepo()
        loader.enterSecondPage(cityInfo)
        val appContext = WeatherApplication.getAppContext()
        return loader.refreshWeatherData(weatherInfo, cityInfo, appContext, false)
    }
}
