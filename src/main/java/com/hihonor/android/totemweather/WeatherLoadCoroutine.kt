package com.hihonor.android.totemweather

import android.content.Context
import com.hihonor.android.totemweather.entity.CityInfo
import com.hihonor.android.totemweather.entity.WeatherInfo
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the origin weather, forecast and city weather for one city and bundles the three results
 * with savedList into one ForecastData.
 */
internal class WeatherLoadCoroutine(
    private val weatherInfo: WeatherInfo,
    private val cityInfo: CityInfo,
    private val savedList: List<Any?>,
    private val weatherLoader: WeatherConfigRepo,
    private val context: Context
) {
    suspend fun CoroutineScope.load(): ForecastData {
        // All three requests are started before any of them is awaited.
        val originWeather = WeatherUtils4.launchCoroutine(
            this,
            null,
            OriginWeatherFetchLambda(context, cityInfo, weatherInfo, weatherLoader),
            3
        )
        val forecast = WeatherUtils4.launchCoroutine(
            this,
            null,
            ForecastFetchLambda(context, cityInfo, weatherInfo, weatherLoader),
            3
        )
        val cityWeather = WeatherUtils4.launchCoroutine(
            this,
            null,
            CityWeatherSyncTask(context, cityInfo, weatherInfo, weatherLoader),
            3
        )
        // Results are awaited in a fixed order, but the three requests are already running, so the
        // total wait is set by the slowest one rather than the sum of all three.
        val first = originWeather.loadForecast()
        val second = forecast.loadForecast()
        val third = cityWeather.loadForecast()
        return ForecastData(
            weatherInfo,
            cityInfo,
            first,
            second,
            third,
            savedList
        )
    }
}
