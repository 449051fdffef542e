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

/**
 * The second page's life-index map: the vendor request with fallback, which answers with the
 * city's stored life indexes (grouped by type) when no vendor returns data.
 */
@Suppress("UNCHECKED_CAST")
private fun fetchCityWeather(
    ctx: Context,
    cityInfo: CityInfo,
    weatherInfo: WeatherInfo,
    loader: WeatherConfigRepo
): Any {
    val cached = WeatherCacheManager.getLifeIndexInfoMapByType(ctx, weatherInfo.weatherId)
    return WeatherConfigRepo.fetchLifeIndexInfos(
        loader, cached as MutableMap<Number, Any>, weatherInfo, cityInfo, ctx
    ) ?: cached
}
