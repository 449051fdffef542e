/*
 * Answers a day-forecast request for one city from stored weather and reports the outcome through
 * the McpWeatherForecast callbacks. A lookup, an offline check and the rate limiter come first.
 * Each stored day within maxDays whose offset the caller's permission level allows becomes an
 * McpDayInfo, and the list then goes through buildDayInfos. An empty list ends in failure;
 * otherwise the weather is saved and the city and days are returned as success.
 */
package com.hihonor.android.totemweather

import com.hihonor.android.totemweather.entity.CityInfo
import com.hihonor.android.totemweather.entity.WeatherDayInfo
import com.hihonor.android.totemweather.mcp.WeatherMcpResult
import com.hihonor.android.totemweather.mcp.bean.McpCityInfo
import com.hihonor.android.totemweather.mcp.bean.McpDayInfo
import com.hihonor.android.totemweather.mcp.bean.McpResponseData
import com.hihonor.internal.appmcp.ExecuteContext
import java.util.ArrayList
import java.util.TimeZone

internal suspend fun dayForecast(
    mcpWeatherForecast: McpWeatherForecast,
    city: CityInfo,
    requestId: String,
    latitude: Double,
    longitude: Double,
    executeContext: ExecuteContext?,
    startTime: Long,
    maxDays: Int
) {
    val repository = mcpWeatherForecast.forecastSource
    val refresh = (repository.queryWeatherInfoByCity(city, 86400000) ?: null)
    // Fails only when nothing is stored and the device is offline; with no stored data but a
    // network, the flow continues with an empty city and an empty day list.
    if (refresh == null && !isNetworkOnline(AppContext.getContext())) {
        mcpWeatherForecast.onCpFail(
            "method_days",
            requestId,
            latitude,
            longitude,
            "5",
            "network error",
            executeContext,
            startTime
        )
        return
    }
    val cityInfo = McpCityInfo()
    if (refresh != null){
        cityInfo.parseCityInfo(city, refresh)
    }
    // A refused acquire returns here with no success or failure callback from this function.
    if(!mcpWeatherForecast.rateLimiter.tryAcquire(
        "method_days",
        requestId,
        latitude,
        longitude,
        4,
        cityInfo,
        executeContext,
        startTime
    )){
        return
    }
    val callingPackage = executeContext?.getCallingPackage()
    val permissionsData = mcpWeatherForecast.rateLimiter.getPermissions(callingPackage)
    val dayInfos = ArrayList<McpDayInfo>()
    if (refresh != null) {
        val dayForecastInfos = refresh.mDayForecastInfos
        if (dayForecastInfos != null && dayForecastInfos.size() != 0) {
            val currentTimeMillis = System.currentTimeMillis()
            val size = dayForecastInfos.size()
            for (index in 0..<size) {
                val dayInfo: WeatherDayInfo = dayForecastInfos.get(dayForecastInfos.keyAt(index))
                // Offset of the day from now. Days past maxDays are skipped, while earlier days
                // pass this check and are left to the table below.
                val dayDiff = AppUtils.getDaysBetween(dayInfo.mObsDate,currentTimeMillis, TimeZone.getDefault())
                if (dayDiff <= maxDays) {
                    val deepLinkName = if (permissionsData.deeplinkType == 1) {
                        "15d_weather"
                    } else {
                        null
                    }
                    val level = permissionsData.level
                    // Maps offset and level to the alarm flag, or to null to drop the day: offset
                    // 0 at level 2 gives true, offset 5 at level 2 gives false, offset 5 at level
                    // 4 gives null, and offset -2 gives null at any level.
                    val showAlarm = if (dayDiff == -1 && level in 1..4 ) {
                        false
                    } else if (dayDiff == 0 && level in 1..4) {
                        true
                    } else if (dayDiff in 1..7 && level in 1..3) {
                        false
                    } else if (dayDiff in 8..15&& level in 1..2) {
                        false
                    } else if (dayDiff in 16..90&& level == 1) {
                        false
                    } else {
                        null
                    }
                    if (showAlarm != null) {
                        dayInfos.add(McpDayInfo()
                            .parseDayInfo(refresh, dayInfo, permissionsData.level, showAlarm)
                            .parseDeepLink(executeContext?.getCallingPackage() ?: "", permissionsData.supportAds, refresh, deepLinkName))
                    }
                }
            }
        }
    }
    mcpWeatherForecast.buildDayInfos(refresh, city, maxDays, dayInfos, permissionsData, executeContext)
    // Checked after buildDayInfos, so it sees the list as that call leaves it.
    if (dayInfos.isEmpty()) {
        mcpWeatherForecast.onCpWeatherFail(
            "method_days",
            requestId,
            latitude,
            longitude,
            7,
            "weather not found",
            executeContext,
            startTime)
        return
    }
    // Reached only with a non-empty day list.
    CoroutineErrorHandler.saveCityWeather(city, refresh)

    val returnObj = WeatherMcpResult().setSuccess().setData(
        McpResponseData().setCity(cityInfo).setDays(
            dayInfos
        )
    )

    mcpWeatherForecast.onCpSuccess(
        "method_days",
        requestId,
        latitude,
        longitude,
        returnObj,
        executeContext,
        startTime
    )

}
