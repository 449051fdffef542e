package com.hihonor.android.totemweather

import android.content.Context
import com.hihonor.android.totemweather.entity.CityInfo
import com.hihonor.android.totemweather.entity.WeatherInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

/**
 * Runs the city's hourly weather fetch (HourlyForecastFetcher) on the IO dispatcher, not
 * cancellable once started, and returns its untyped result.
 */
@Suppress("UNCHECKED_CAST")
internal suspend fun CityWeatherSyncTask(
    context: Context,
    cityInfo: CityInfo,
    weatherInfo: WeatherInfo,
    loader: WeatherConfigRepo
): Any? = withContext(
    Dispatchers.IO + NonCancellable,
    HourlyForecastFetcher(context, cityInfo, weatherInfo, loader, null) as suspend CoroutineScope.() -> Any?
)
