/*
 * Answers a life-index request in the same order as the hourly one: cached weather lookup, offline
 * check, rate limit, then data check. On success it builds a result holding the city and every
 * life index from the built index bean, reported to repository under method_life_index.
 */
package com.hihonor.android.totemweather

import com.hihonor.android.totemweather.entity.CityInfo
import com.hihonor.android.totemweather.mcp.WeatherMcpResult
import com.hihonor.android.totemweather.mcp.bean.McpCityInfo
import com.hihonor.android.totemweather.mcp.bean.McpLifeIndexInfo
import com.hihonor.android.totemweather.mcp.bean.McpResponseData

internal class LifeIndexCoroutine(
    private val repository: McpWeatherForecast,
    private val city: CityInfo,
    private val requestKey: String,
    private val latitude: Double,
    private val longitude: Double,
    private val session: com.hihonor.internal.appmcp.ExecuteContext?,
    private val startTime: Long,
) {
    suspend fun invoke() {
        val city2 = city
        val cachedWeather = WeatherUtil.queryWeatherInfoByCity(city2, 86400000)
        if (cachedWeather == null) {
            if (!isNetworkOnline(AppContextHolder.getAppContext())) {
                repository.onCpFail(
                    "method_life_index",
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
        // city3 is null when no weather was cached, and tryAcquire receives that null. On the
        // success path the weather exists, so the response city is non-null.
        val city3 = cachedWeather?.let {
            McpCityInfo().parseCityInfo(city2, it)
        }
        if (!RateLimiter.tryAcquire(
                "method_life_index",
                requestKey,
                latitude,
                longitude,
                2,
                city3,
                session,
                startTime,
            )
        ) {
            return
        }
        // An online request with no cached weather reaches this point after tryAcquire and fails
        // here with code 5. So does weather that lacks life-index data.
        if (cachedWeather == null || !cachedWeather.hasLifeIndexData()) {
            repository.onCpWeatherFail(
                "method_life_index",
                requestKey,
                latitude,
                longitude,
                5,
                "weather not found",
                session,
                startTime,
            )
            return
        }
        // The weather is saved only after it has passed every check.
        CoroutineErrorHandler.saveCityWeather(city2, cachedWeather)
        val indexList = ArrayList<McpLifeIndexInfo>()
        // Indices are built from the application instance and the cached weather. Each one is
        // converted in list order with no filtering, and a null list gives an empty indexList.
        val indexBean = IndexBeanFactory.buildLifeIndexBean(WeatherApplication.getInstance(), cachedWeather)
        val lifeIndexDtos = indexBean.getLifeIndices()
        if (lifeIndexDtos != null) {
            val indexIter = lifeIndexDtos.iterator()
            while (indexIter.hasNext()) {
                val lifeIndex = indexIter.next()
                val lifeInfo2 = McpLifeIndexInfo(0, 0, null, null, 0L, 31, null)
                indexList.add(lifeInfo2.parseLifeIndexInfo(lifeIndex, 1))
            }
        }
        val response = WeatherMcpResult()
            .setSuccess()
            .setData(
                McpResponseData()
                    .setCity(city3)
                    .setLifeIndexInfos(indexList),
            )
        repository.onCpSuccess("method_life_index", requestKey, latitude, longitude, response, session, startTime)
    }
}
