/*
 * Answers a current-weather request by reading the city's weather with the argument 3600000. It
 * reports network error "5" when nothing came back offline, or weather error 7 when data is
 * missing or not current-valid. After a rate-limit check with 4, it saves the weather, looks up
 * the caller's permissions and builds current info with a deeplink before reporting success.
 */
package com.hihonor.android.totemweather

import com.hihonor.android.totemweather.entity.CityInfo
import com.hihonor.android.totemweather.mcp.WeatherMcpResult
import com.hihonor.android.totemweather.mcp.bean.McpCityInfo
import com.hihonor.android.totemweather.mcp.bean.McpCurrentInfo
import com.hihonor.android.totemweather.mcp.bean.McpResponseData
import com.hihonor.internal.appmcp.ExecuteContext

internal suspend fun McpWeatherForecast.fetchCurrentCoroutine(
    cityInfo: CityInfo,
    callId: String, latitude: Double, longitude: Double, context: ExecuteContext?, startTime: Long,
) {
    val currentWeatherInfo = forecastSource.queryWeatherInfoByCity(cityInfo, 3600000)
    if (currentWeatherInfo == null && !isNetworkOnline(
            AppContext.getAppContext(),
        )
    ) {
        onCpFail(
            "method_current", callId, latitude, longitude, "5",
            "network error", context, startTime,
        )
        return
    }
    // A null reaching here means the network was online, so a missing result is reported as not
    // found rather than as a network error.
    if (currentWeatherInfo == null || !currentWeatherInfo.isDataCurrentValid) {
        onCpWeatherFail(
            "method_current", callId, latitude, longitude,
            7, "weather not found", context, startTime,
        )
        return
    }
    // City info is never null here, unlike the alerts path, because both null cases have already
    // returned.
    val mcpCityInfo = McpCityInfo().apply { parseCityInfo(cityInfo, currentWeatherInfo) }
    val isAllow = rateLimiter.tryAcquire(
        "method_current", callId, latitude, longitude, 4,
        mcpCityInfo, context, startTime,
    )
    if (!isAllow) return

    CoroutineErrorHandler.saveCityWeather(cityInfo, currentWeatherInfo)

    // A null context gives getPermissions a null package, while parseDeepLink receives an empty
    // string instead.
    val permissionLevel = rateLimiter.getPermissions(context?.callingPackage)
    // The coupon "current_weather" is passed only when deeplinkType is 1; any other value gives
    // null.
    val coupon = if (permissionLevel.deeplinkType == 1) "current_weather" else null
    val mcpCurrentInfo = McpCurrentInfo().parseCurrentInfo(
        currentWeatherInfo,
        permissionLevel.level,
    ).parseDeepLink(
        context?.callingPackage ?: "", permissionLevel.supportAds, currentWeatherInfo, coupon,
    )
    val result = WeatherMcpResult().setSuccess()
        .setData(
            McpResponseData().setCity(mcpCityInfo)
                .setCurrent(mcpCurrentInfo),
        )
    onCpSuccess("method_current", callId, latitude, longitude, result, context, startTime)
}
