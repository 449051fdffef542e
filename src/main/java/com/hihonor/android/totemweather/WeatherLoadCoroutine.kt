/*
 * Starts three weather requests concurrently in the caller's coroutine scope and waits for all of
 * them. It then bundles their results with the weather and city inputs and the saved list into a
 * ForecastData.
 */
package com.hihonor.android.totemweather

import android.content.Context
import com.hihonor.android.totemweather.entity.CityInfo
import com.hihonor.android.totemweather.entity.WeatherInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class WeatherLoadCoroutine(
    private val weatherInfo: WeatherInfo,
    private val cityInfo: CityInfo,
    private val savedList: List<Any?>,
    private val weatherLoader: WeatherConfigRepo,
    private val context: Context
) {
    /**
     * As an extension on CoroutineScope, the three async jobs are children of the caller's scope.
     * A failure in any of them also fails that scope.
     */
    suspend fun CoroutineScope.load(): ForecastData {
        // All three requests are started before any of them is awaited.
        val originWeather = async {
            OriginWeatherFetchLambda(context, cityInfo, weatherInfo, weatherLoader)
        }
        // The 90-day forecast is a page load, not an automatic refresh.
        val forecast = async {
            weatherLoader.refreshWeatherData(weatherInfo, cityInfo, context, false)
        }
        val cityWeather = async {
            CityWeatherSyncTask(context, cityInfo, weatherInfo, weatherLoader)
        }
        // Results are awaited in a fixed order and passed to ForecastData in that same order.
        val first = originWeather.await()
        val second = forecast.await()
        val third = cityWeather.await()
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
