/*
 * Fetches a city's weather, builds the MCP city info from it and, once the rate limiter admits the
 * call, reports typhoon data through onCpSuccess or onCpWeatherFail. Failures other than
 * cancellation are logged and reported with code 5, and an empty converted list is reported with
 * code 0.
 */
package com.hihonor.android.totemweather

import com.hihonor.android.totemweather.entity.CityInfo
import com.hihonor.android.totemweather.entity.WeatherInfo
import com.hihonor.android.totemweather.mcp.McpTyphoonInfo
import com.hihonor.android.totemweather.mcp.WeatherMcpResult
import com.hihonor.android.totemweather.mcp.bean.McpCityInfo
import com.hihonor.android.totemweather.mcp.bean.McpResponseData
import com.hihonor.internal.appmcp.ExecuteContext
import kotlin.coroutines.cancellation.CancellationException

/**
 * Queries the typhoon data of [cityInfo] and reports the result through the MCP callbacks.
 */
internal suspend fun McpWeatherForecast.queryTyphoonContinuation(
    cityInfo: CityInfo,
    cityId: String,
    lat: Double,
    lon: Double,
    executeContext: ExecuteContext,
    startTime: Long,
) {
    try {
        val weatherInfo: WeatherInfo? = forecastSource.queryWeatherInfoByCity(cityInfo, 86400000)
        val cityInfoMcp: McpCityInfo? = weatherInfo?.let { McpCityInfo().parseCityInfo(cityInfo, it) }
        // When tryAcquire returns false, the function returns here without calling either callback
        // itself.
        if (!rateLimiter.tryAcquire("method_typhoon", cityId, lat, lon, 2, cityInfoMcp, executeContext, startTime)) {
            return
        }

        // a single empty entry is reported when no typhoon data is available
        var resultTyphoon: List<McpTyphoonInfo> = mutableListOf(McpTyphoonInfo())
        // A null or empty raw list keeps the single placeholder entry, so the success path runs;
        // only a converter that returns an empty list reaches the code-0 failure.
        val rawTyphoonList = forecastSource.getTyphoonJson(cityInfo, weatherInfo)
        rawTyphoonList?.takeIf { it.isNotEmpty() }?.let {
            resultTyphoon = TyphoonConverter.toMcpTyphoonList(it) as List<McpTyphoonInfo>
        }
        if (resultTyphoon.isEmpty()) {
            onCpWeatherFail("method_typhoon", cityId, lat, lon, 0, "typhoon not found", executeContext, startTime)
            return
        }
        // The weather is saved before the success callback is sent.
        CoroutineErrorHandler.saveCityWeather(cityInfo, weatherInfo)
        val weatherMcpResult = WeatherMcpResult().setSuccess().setData(
            McpResponseData().setCity(cityInfoMcp).setTyphoon(resultTyphoon)
        )
        onCpSuccess("method_typhoon", cityId, lat, lon, weatherMcpResult, executeContext, startTime)

    } catch (e: Throwable) {
        // Cancellation is rethrown so it ends the coroutine instead of being reported as a code-5
        // failure.
        if (e is CancellationException) {
            throw e
        }
        // Every other failure ends here, is logged and reported through the failure callback.
        LogUtils.logConcatStrings("queryWeatherInfoByTyphoonExecute error msg:", e.message, "Mcp_WeatherForecastUseCase")
        onCpWeatherFail("method_typhoon", cityId, lat, lon, 5, e.message ?: "typhoon query error", executeContext, startTime)
    }
}
