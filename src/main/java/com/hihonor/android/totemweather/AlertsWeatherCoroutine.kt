/*
 * Answers an alerts request for a city. It reads the city's weather with the argument 86400000 and
 * reports network error "5" only when nothing came back and the device is offline. It then passes
 * a rate-limit check with the value 2, saves the weather, converts every alarm and reports
 * success.
 */
package com.hihonor.android.totemweather

import com.hihonor.android.totemweather.entity.CityInfo
import com.hihonor.android.totemweather.mcp.WeatherMcpResult
import com.hihonor.android.totemweather.mcp.bean.McpAlertInfo
import com.hihonor.android.totemweather.mcp.bean.McpCityInfo
import com.hihonor.android.totemweather.mcp.bean.McpResponseData
import com.hihonor.internal.appmcp.ExecuteContext

internal suspend fun McpWeatherForecast.fetchAlertsCoroutine(
    cityInfo: CityInfo,
    callId: String, latitude: Double, longitude: Double, context: ExecuteContext?, startTime: Long,
) {
    val alertsWeatherInfo = forecastSource.queryWeatherInfoByCity(cityInfo, 86400000)
    if (alertsWeatherInfo == null && !isNetworkOnline(AppContext.getAppContext())) {
        onCpFail(
            "method_alerts", callId, latitude, longitude, "5",
            "network error", context, startTime,
        )
        return
    }
    // mcpCityInfo stays null when the query returned nothing but the network was online, and that
    // null still goes to the rate limiter and into the response.
    val mcpCityInfo = alertsWeatherInfo?.let {
        McpCityInfo().parseCityInfo(cityInfo, it)
    }
    val isAllow = rateLimiter.tryAcquire(
        "method_alerts", callId, latitude, longitude, 2,
        mcpCityInfo, context, startTime,
    )
    // On refusal this function sends no reply of its own and skips the save.
    if (!isAllow) return
    CoroutineErrorHandler.saveCityWeather(cityInfo, alertsWeatherInfo)

    val listAlerts = ArrayList<McpAlertInfo>()
    // With no weather info or no alarms the list stays empty, so success is still reported with
    // zero alerts; each alarm is converted with the argument 1.
    alertsWeatherInfo?.mWeatherAlarms?.forEach { weatherAlarm ->
        listAlerts.add(McpAlertInfo().parseMcpAlertInfoInfo(weatherAlarm, 1))
    }

    val result = WeatherMcpResult()
        .setSuccess().setData(
            McpResponseData().setCity(mcpCityInfo)
                .setAlerts(listAlerts),
        )
    onCpSuccess("method_alerts", callId, latitude, longitude, result, context, startTime)
}
