/*
 * Answers an hourly forecast request. It looks up the city's weather, then checks the network, the
 * rate limiter and the data in that order. On success it builds a result holding the city and the
 * remaining hourly forecasts and passes it to owner.onCpSuccess. Every failure path reports to
 * owner under method_hours and returns.
 */
package com.hihonor.android.totemweather

import com.hihonor.android.totemweather.entity.CityInfo
import com.hihonor.android.totemweather.entity.WeatherHourForecast
import com.hihonor.android.totemweather.mcp.WeatherMcpResult
import com.hihonor.android.totemweather.mcp.bean.McpCityInfo
import com.hihonor.android.totemweather.mcp.bean.McpHourInfo
import com.hihonor.android.totemweather.mcp.bean.McpResponseData
import java.util.TimeZone

internal class HourForecastCoroutine(
    private val owner: McpWeatherForecast,
    private val cityInfo: CityInfo,
    private val requestKey: String,
    private val latitude: Double,
    private val longitude: Double,
    private val session: com.hihonor.internal.appmcp.ExecuteContext?,
    private val startTime: Long,
) {
    suspend fun invoke() {
        val city = cityInfo
        val weatherInfo = WeatherUtil.queryWeatherInfoByCity(city, 3600000)
        // Missing weather stops the request here only when offline, reported as code "5". When
        // online the run goes on, so tryAcquire is consulted first and the missing data is
        // reported later as code 7.
        if (weatherInfo == null) {
            if (!isNetworkOnline(AppContextHolder.getAppContext())) {
                owner.onCpFail(
                    "method_hours",
                    requestKey,
                    latitude,
                    longitude,
                    "5",
                    "network error",
                    session,
                    startTime,
                )
                return
            }
        }
        // Remains an empty McpCityInfo when no weather was found; it is used only as the argument
        // to tryAcquire.
        val city2 = McpCityInfo()
        if (weatherInfo != null) {
            city2.parseCityInfo(city, weatherInfo)
        }
        if (!RateLimiter.tryAcquire(
                "method_hours",
                requestKey,
                latitude,
                longitude,
                4,
                city2,
                session,
                startTime,
            )
        ) {
            return
        }
        val permissions = RateLimiter.getPermissions(session?.callingPackage)
        // Also rejects weather whose hourly data fails isDataHoursForecastValid.
        if (weatherInfo == null || !weatherInfo.isDataHoursForecastValid()) {
            owner.onCpWeatherFail(
                "method_hours",
                requestKey,
                latitude,
                longitude,
                7,
                "weather not found",
                session,
                startTime,
            )
            return
        }
        // Only deeplinkType 1 gives the deep links a page; any other value passes null.
        val deepLinkPage = if (permissions.deeplinkType == 1) "current_weather" else null
        CoroutineErrorHandler.saveCityWeather(city, weatherInfo)
        val filteredHours = ArrayList<McpHourInfo>()
        // Sorts the list in place before the loop, so the kept hours come out in sorted order.
        WeatherHourForecast.sort(weatherInfo.mHourForecastInfos)
        val hours = weatherInfo.mHourForecastInfos
        if (hours != null) {
            val hourIter = hours.iterator()
            while (hourIter.hasNext()) {
                val forecast = hourIter.next()
                // The current time is read again for each entry. Only entries whose
                // getHoursBetween result against that time is zero or more are kept. With no
                // session the calling package is empty.
                val timeElapsed = System.currentTimeMillis()
                val hoursBetween = DateUtils2.getHoursBetween(
                    forecast.mForecastDateTime,
                    timeElapsed,
                    TimeZone.getDefault(),
                )
                if (hoursBetween >= 0) {
                    val hourInfo2 = McpHourInfo()
                    val parsed = hourInfo2.parseHourInfo(weatherInfo, forecast, permissions.level)
                    val callingPackage = session?.callingPackage ?: ""
                    val adChannel = permissions.supportAds
                    filteredHours.add(
                        parsed.parseDeepLink(callingPackage, adChannel, weatherInfo, deepLinkPage),
                    )
                }
            }
        }
        // This local cityInfo shadows the constructor property; it is built from the same city and
        // weather as city2.
        val cityInfo = McpCityInfo().parseCityInfo(city, weatherInfo)
        val response = WeatherMcpResult()
            .setSuccess()
            .setData(
                McpResponseData()
                    .setCity(cityInfo)
                    .setHour(filteredHours),
            )
        owner.onCpSuccess("method_hours", requestKey, latitude, longitude, response, session, startTime)
    }
}
