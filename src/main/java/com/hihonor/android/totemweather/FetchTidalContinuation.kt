/*
 * Answers a tidal query for one city as an extension of McpWeatherForecast. It reads cached
 * weather first and reports failure code "5" if none is cached and the network is offline, then
 * asks RateLimiter before building a reply. Tidal entries come from the cached weather when valid,
 * otherwise from WeatherUtil.getTidalJson. The weather, and alarms when a tidal list exists, are
 * saved before onCpSuccess reports the result; other errors go to onCpWeatherFail, while coroutine
 * cancellation is rethrown.
 */
package com.hihonor.android.totemweather

import com.hihonor.android.totemweather.entity.CityInfo
import com.hihonor.android.totemweather.entity.WeatherInfo
import com.hihonor.android.totemweather.mcp.McpTidalInfo
import com.hihonor.android.totemweather.mcp.WeatherMcpResult
import com.hihonor.android.totemweather.mcp.bean.McpCityInfo
import com.hihonor.android.totemweather.mcp.bean.McpResponseData
import com.hihonor.internal.appmcp.ExecuteContext
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun McpWeatherForecast.fetchTidalContinuation(
    cityInfo: CityInfo,
    cityId: String,
    latitude: Double,
    longitude: Double,
    callback: ExecuteContext,
    methodStartMillis: Long
) {
    try {
        val cityWeatherInfo: WeatherInfo? =
            WeatherUtil.queryWeatherInfoByCity(cityInfo, 86400000)
        // This fails early only when both the cache is empty and the device is offline; when
        // online, the query continues with null weather.
        if (cityWeatherInfo == null && !isNetworkOnline(AppContext.getContext())) {
            onCpFail(
                "method_tidal", cityId, latitude, longitude, "5", "network error",
                callback, methodStartMillis
            )
            return
        }

        // The city stays null when nothing was cached, so the response then carries no city.
        var mcpCityInfo: McpCityInfo? = null
        if (cityWeatherInfo != null) {
            mcpCityInfo = McpCityInfo().parseCityInfo(cityInfo, cityWeatherInfo)
        }
        // When tryAcquire returns false, this function returns without calling onCpSuccess or a
        // failure callback itself.
        if (!RateLimiter.tryAcquire(
                "method_tidal", cityId, latitude, longitude,
                2, mcpCityInfo, callback, methodStartMillis
            )) {
            return
        }

        // An empty placeholder entry is returned when no tidal data is available
        var mcpTidalInfoList: List<McpTidalInfo>? = mutableListOf(McpTidalInfo())
        // Cached tidal entries are used when isTidalValid accepts them; otherwise getTidalJson is
        // called, even with null weather.
        val tidalInfoList = if (WeatherUtil.isTidalValid(cityWeatherInfo?.mTidalInfoList)) {
            cityWeatherInfo?.mTidalInfoList
        } else {
            WeatherUtil.getTidalJson(cityInfo, cityWeatherInfo)
        }
        // A null or empty list leaves the one-element placeholder list in the response.
        if (tidalInfoList != null && !tidalInfoList.isEmpty()) {
            mcpTidalInfoList = McpTidalInfo().parseMcpTidal(tidalInfoList)
        }

        CoroutineErrorHandler.saveCityWeather(cityInfo, cityWeatherInfo)
        // Alarms are saved whenever the tidal list is non-null, even if it is empty.
        if (tidalInfoList != null) {
            CoroutineErrorHandler.saveWeatherWithAlarms(
                cityInfo, cityWeatherInfo, tidalInfoList
            )
        }
        val result = WeatherMcpResult().setSuccess().setData(
            McpResponseData().setCity(mcpCityInfo).setTidalInfo(mcpTidalInfoList)
        )
        Logger2.d("Mcp_WeatherForecastUseCase", "queryWeatherInfoByTidal callResultToCpSuccess ====== end")
        onCpSuccess(
            "method_tidal", cityId, latitude, longitude, result, callback, methodStartMillis
        )
    } catch (e: Throwable) {
        // Rethrowing cancellation stops a cancelled coroutine from being reported as a failed
        // tidal query.
        if (e is CancellationException) {
            throw e
        }
        ExceptionLogger.logError(
            "queryWeatherInfoByTidalExecute error msg:", e.message,
            "Mcp_WeatherForecastUseCase"
        )
        onCpWeatherFail(
            "method_tidal", cityId, latitude, longitude, 5, e.message ?: "tidal query error",
            callback, methodStartMillis
        )
    }
}
