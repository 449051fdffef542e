/*
 * Supplies travel-assistant weather for a city: getOriginWeatherInfo returns a cached JSON copy
 * younger than one hour, and otherwise fetchAndRequestOriginWeather queries the request cache pool
 * on the IO dispatcher. It then fetches a list of second-day entries for that result and combines
 * both into one object. cacheOriginWeather writes the value that getOriginWeatherInfo reads back
 * under the same key.
 */
package com.hihonor.android.totemweather

import com.hihonor.android.totemweather.dao.WeatherRequestCachePool
import com.hihonor.android.totemweather.entity.CityInfo
import com.hihonor.android.totemweather.entity.TravelAssistantWeatherInfo
import com.hihonor.android.totemweather.entity.WeatherInfo
import com.hihonor.android.totemweather.entity.WeatherSecondDayInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OriginWeatherInfoUseCase {
    companion object {
        private const val TAG = "OriginWeatherInfoUseCase"

        @JvmStatic
        fun cacheOriginWeather(weatherInfo: TravelAssistantWeatherInfo?) {
            // The whole TravelAssistantWeatherInfo is stored as JSON under "weatherInfoOrigin",
            // the key getOriginWeatherInfo reads back. A null info overwrites the cache with an
            // entry that reads back as no cached info.
            val cache: String? = JsonUtils.toJsonString(weatherInfo)
            EventTracker.putString(
                AppContext.getContext(),
                "weatherInfoOrigin",
                "weather_data_cache",
                cache
            )
        }
    }

    /**
     * 从接口中主动请求原始天气数据
     */
    suspend fun fetchAndRequestOriginWeather(cityInfo: CityInfo?): TravelAssistantWeatherInfo? {
        // A null city yields null before any request or log of results is made.
        if (cityInfo == null) {
            Logger2.error(TAG, "fetchAndRequestOriginWeather cityInfo is null")
            return null
        }
        // Both requests use this clone, so the caller's cityInfo object is never handed to them.
        var clone = cityInfo.clone();
        return withContext(Dispatchers.IO) {
            WeatherRequestCachePool.getInstance(AppContext.getContext()).queryTravelAssistantWeather(clone) as WeatherInfo
        }.let {
            // The second request needs the WeatherInfo from the first, so the two run in order.
            val alerts = withContext(Dispatchers.IO) {
                fetchWeatherInfo(
                    clone,
                    it
                ) as List<WeatherSecondDayInfo>?
            }
            WeatherValidator.createTravelAssistantWeather(it, alerts).also { travelAssistantWeather ->
                Logger2.info(TAG, "fetchAndRequestOriginWeather over + $travelAssistantWeather")
            }
        }
    }

    suspend fun getOriginWeatherInfo(cityInfo: CityInfo?): TravelAssistantWeatherInfo? {
        if (cityInfo == null) {
            return null
        }
        //优先从缓存中获取
        val cacheInfo = JsonUtils.parseJsonClass<TravelAssistantWeatherInfo>(
            EventTracker.getString("weatherInfoOrigin"),
            TravelAssistantWeatherInfo::class.java, true
        )
        // insertTime is in milliseconds and the limit is 60*60*1000 = 3,600,000 ms: an entry
        // stored 30 minutes ago (1,800,000 ms) is returned, while one stored 61 minutes ago falls
        // through to a fresh request.
        if (cacheInfo != null && System.currentTimeMillis() - cacheInfo.insertTime
                .toLong() <= (60 * 60 * 1000).toLong()
        ) {
            return cacheInfo//优先返回缓存中数据
        }

        // The fetched result is returned as is; storing it for the next call is left to
        // cacheOriginWeather.
        val weatherInfo = withContext(Dispatchers.IO) {
            fetchAndRequestOriginWeather(cityInfo) as TravelAssistantWeatherInfo?
        }
        return weatherInfo
    }
}
