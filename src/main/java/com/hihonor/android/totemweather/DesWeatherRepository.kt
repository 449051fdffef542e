/*
 * Fetches destination weather for the travel assistant. The live path queries the request cache
 * pool, then fetches second-day info from that result, each on the holder's dispatcher, and merges
 * both through WeatherValidator. The cached path parses JSON from EventTracker and reuses it while
 * under an hour old, otherwise it falls back to the live path. The companion serializes a result
 * into EventTracker.
 */
package com.hihonor.android.totemweather

import com.hihonor.android.totemweather.dao.WeatherRequestCachePool
import com.hihonor.android.totemweather.entity.CityInfo
import com.hihonor.android.totemweather.entity.TravelAssistantWeatherInfo
import com.hihonor.android.totemweather.entity.WeatherInfo
import com.hihonor.android.totemweather.entity.WeatherSecondDayInfo
import kotlinx.coroutines.withContext

/**
 * 目的地天气
 */
class DesWeatherRepository {
    companion object {
        /**
         * Null data is not filtered here and is still passed to toJsonString.
         */
        fun saveDesWeatherCache(data: TravelAssistantWeatherInfo?) {
            val value = JsonUtils.toJsonString(data)
            EventTracker.putString(AppContext.getContext(), "weatherInfoDes", "weather_data_cache", value)
        }
    }

    suspend fun fetchAndRequestDesWeather(cityInfo: CityInfo?): TravelAssistantWeatherInfo? {
        if (cityInfo == null) {
            Logger2.error("DesWeatherInfoUseCase", "fetchAndRequestDesWeather cityInfo is null")
            return null
        }
        // The calls below receive the clone rather than the caller's object.
        val cityInfoClone = cityInfo.clone()
        val weatherInfoFuture = withContext(CoroutineContextHolder.dispatcher()) {
            WeatherRequestCachePool.getInstance(AppContext.getContext())
                .queryTravelAssistantWeather(cityInfoClone) as WeatherInfo
        }
        val aqiInfo = withContext(CoroutineContextHolder.dispatcher()) {
            // This second query starts only after the first completes, since it takes that weather
            // info as input.
            fetchWeatherInfo(cityInfoClone, weatherInfoFuture) as List<WeatherSecondDayInfo>?
        }
        return WeatherValidator.createTravelAssistantWeather(weatherInfoFuture, aqiInfo)
    }

    /**
     * 主动请求，获取目的地天气
     */
    suspend fun getCachedDesWeather(cityInfo: CityInfo?): TravelAssistantWeatherInfo? {
        if (cityInfo == null) {
            return null
        }
        //优先取缓存，缓存有效期1小时，超过1小时再主动刷新
        val value = EventTracker.getString("weatherInfoDes")
        val weatherInfo = JsonUtils.parseJsonClass(value, TravelAssistantWeatherInfo::class.java, true)
        //缓存有效，直接取缓存
        if(weatherInfo != null && System.currentTimeMillis() - weatherInfo.insertTime <= 3600000L)
        {
            return weatherInfo
        }
        //缓存无效，主动刷新
        val newWeatherInfo =  withContext(CoroutineContextHolder.dispatcher()) {
            fetchDesWeatherCoroutine(cityInfo)
        }
        return newWeatherInfo
    }
}
