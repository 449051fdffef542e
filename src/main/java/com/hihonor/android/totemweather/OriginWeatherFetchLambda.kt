package com.hihonor.android.totemweather

import android.content.Context
import com.hihonor.android.totemweather.entity.CityInfo
import com.hihonor.android.totemweather.entity.WeatherInfo
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

/**
 * Runs fetchCityWeather on the shared dispatcher, not cancellable once started, returning its
 * untyped result.
 */
public suspend fun OriginWeatherFetchLambda(
    ctx: Context,
    cityInfo: CityInfo,
    weatherInfo: WeatherInfo,
    loader: WeatherConfigRepo
): Any = withContext(CoroutineContextHolder.dispatcher() + NonCancellable) {
    fetchCityWeather(ctx, cityInfo, weatherInfo, loader)
}
