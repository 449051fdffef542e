/*
 * Serves seven weather queries (alerts, typhoon, hourly, daily, life index, tidal and current)
 * through one shared two-stage path. Each request method stamps a start time and passes two
 * rate-limiter gates. It then starts an asynchronous city search whose callback receives this
 * instance, the context, the address and that start time. Each fetch method takes the city-search
 * outcome (cityId, cityName, cityInfo) and either launches the matching query on the IO scope or
 * reports a city-not-found or provider failure. buildDayInfos extends an existing day list with
 * forecast days, limited by the requested day count and the caller's permission level.
 */
package com.hihonor.android.totemweather

import com.hihonor.android.totemweather.datamodel.data.configvalue.McpPermissionsData
import com.hihonor.android.totemweather.entity.CityInfo
import com.hihonor.android.totemweather.entity.WeatherInfo
import com.hihonor.android.totemweather.entity.WeatherSecondDayInfo
import com.hihonor.android.totemweather.mcp.bean.McpDayInfo
import com.hihonor.internal.appmcp.ExecuteContext
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * 天气方法请求的封装（台风、预警、逐小时、逐天、生活指数、潮汐、当前天气）
 */
class McpWeatherForecast : McpWeatherBase() {

    /**
     * SupervisorJob keeps one failing query coroutine from cancelling the scope or sibling
     * queries. Dispatchers.IO moves the queries off the calling thread.
     */
    private val repositoryScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Internal so that helpers in the same module, handed this instance, can reach the forecast
     * source, error handler and limiter.
     */
    internal val forecastSource = WeatherUtil.Companion

    /**
     * One city-search helper per McpWeatherForecast instance, used by every request method.
     */
    private val queryWeatherInfoHelper = CitySearchManager()

    internal val coroutineErrorHandler = CoroutineErrorHandler()

    /**
     * RateLimiter is referenced as a single object, so its limits are shared by every
     * McpWeatherForecast instance, not kept per instance.
     */
    internal val rateLimiter = RateLimiter

    /**
     * 预警
     * @param addr 地址
     * @param latitude 纬度
     * @param longitude 经度
     * @param mcpContext McpContext
     */
    fun requestAlerts(addr: String?, latitude: Double, longitude: Double, mcpContext: ExecuteContext) {
        // Captured before the limiter checks so the same start time reaches both gates, the
        // callback and later the fetch method as its time argument.
        val queryStartTime = System.currentTimeMillis()
        // Either gate returning false ends the request before any city search is started.
        if (!rateLimiter.checkRequest("method_alerts", addr, latitude, longitude, mcpContext, queryStartTime)) return

        val citySize = 4
        if (!rateLimiter.tryAcquire(
                "method_alerts",
                addr,
                latitude,
                longitude,
                citySize,
                null,
                mcpContext,
                queryStartTime
            )
        ) return

        // Alerts pass code 3 to CityFilterCallback. The other filter-based requests pass their own
        // codes: typhoon 1, hours 0, tidal 2, current 4 and life index 5.
        queryWeatherInfoHelper.searchCity(
            addr, latitude, longitude,
            CityFilterCallback(
                latitude,
                longitude,
                3,
                queryStartTime,
                this,
                mcpContext,
                addr
            )
        )
    }

    /**
     * method_alerts查询城市后的处理
     * @param addr 地址
     * @param latitude 纬度
     * @param longitude 经度
     * @param executeContext McpContext
     * @param time 任务开始时间
     * @param cityId cityid
     */
    fun fetchAlerts(
        addr: String?,
        latitude: Double,
        longitude: Double,
        executeContext: ExecuteContext,
        time: Long,
        cityId: String?,
        cityName: String?,
        cityInfo: CityInfo?
    ) {
        // A cityId of "0" is the only value that leads to a query, and it also needs a non-null
        // cityInfo. Any other cityId goes to onCpFail, which asserts cityId and cityName non-null,
        // so callers must supply both whenever cityId is not "0".
        if (cityId == "0") {
            if (cityInfo == null) {
                onCityNotFound("method_alerts", addr, latitude, longitude, executeContext, time)
                return
            }
            repositoryScope.launch {
                // launch returns at once, so fetchAlerts returns before the alert query finishes.
                // A null addr is passed on as an empty string.
                fetchAlertsCoroutine(cityInfo, addr.orEmpty(), latitude, longitude, executeContext, time)
            }
        } else {
            onCpFail("method_alerts", addr, latitude, longitude, cityId!!, cityName!!, executeContext, time)
        }
    }

    /**
     * 台风
     * @param addr 地址
     * @param latitude 纬度
     * @param longitude 经度
     * @param mcpContext McpContext
     */
    fun requestTyphoon(addr: String?, latitude: Double, longitude: Double, mcpContext: ExecuteContext) {
        // Same gates and flow as requestAlerts, under the method_typhoon key.
        val queryStartTime = System.currentTimeMillis()
        if (!rateLimiter.checkRequest("method_typhoon", addr, latitude, longitude, mcpContext, queryStartTime)) return

        val citySize = 4
        if (!rateLimiter.tryAcquire(
                "method_typhoon",
                addr,
                latitude,
                longitude,
                citySize,
                null,
                mcpContext,
                queryStartTime
            )
        ) return

        queryWeatherInfoHelper.searchCity(
            addr, latitude, longitude,
            CityFilterCallback(
                latitude,
                longitude,
                1,
                queryStartTime,
                this,
                mcpContext,
                addr
            )
        )
    }

    /**台风查询城市后的处理
     * @param addr 地址
     * @param latitude 纬度
     * @param longitude 经度
     * @param executeContext McpContext
     * @param time 任务开始时间
     * @param cityId cityid
     */
    fun fetchTyphoon(
        addr: String?,
        latitude: Double,
        longitude: Double,
        executeContext: ExecuteContext,
        time: Long,
        cityId: String?,
        cityName: String?,
        cityInfo: CityInfo?
    ) {
        if (cityId == "0") {
            if (cityInfo == null) {
                onCityNotFound("method_typhoon", addr, latitude, longitude, executeContext, time)
                return
            }
            repositoryScope.launch {
                // Runs in the IO scope, so a failure here is isolated from other queries by the
                // SupervisorJob.
                queryTyphoonContinuation(cityInfo, addr.orEmpty(), latitude, longitude, executeContext, time)
            }
        } else {
            onCpFail("method_typhoon", addr, latitude, longitude, cityId!!, cityName!!, executeContext, time)
        }
    }

    /**
     * 查询逐小时信息
     * @param addr 地址
     * @param latitude 纬度
     * @param longitude 经度
     * @param executeContext McpContext
     */
    fun requestHours(addr: String?, latitude: Double, longitude: Double, executeContext: ExecuteContext?) {
        // executeContext is nullable for hours, days and current, and non-null for alerts,
        // typhoon, life index and tidal. The nullable value is passed straight through to the
        // limiter and the callback.
        val queryStartTime = System.currentTimeMillis()
        if (!rateLimiter.checkRequest("method_hours", addr, latitude, longitude, executeContext, queryStartTime)) return

        val citySize = 4
        if (!rateLimiter.tryAcquire(
                "method_hours",
                addr,
                latitude,
                longitude,
                citySize,
                null,
                executeContext,
                queryStartTime
            )
        ) return

        queryWeatherInfoHelper.searchCity(
            addr, latitude, longitude,
            CityFilterCallback(
                latitude,
                longitude,
                0,
                queryStartTime,
                this,
                executeContext,
                addr
            )
        )
    }

    /**逐小时查询城市后的处理
     * @param addr 地址
     * @param latitude 纬度
     * @param longitude 经度
     * @param executeContext McpContext
     * @param time 任务开始时间
     * @param cityId cityid
     */
    fun fetchHours(
        addr: String?,
        latitude: Double,
        longitude: Double,
        executeContext: ExecuteContext?,
        time: Long,
        cityId: String?,
        cityName: String?,
        cityInfo: CityInfo?
    ) {
        if (cityId == "0") {
            if (cityInfo == null) {
                onCityNotFound("method_hours", addr, latitude, longitude, executeContext, time)
                return
            }
            repositoryScope.launch {
                // Builds a fresh HourForecastCoroutine per request inside the launched coroutine
                // and invokes it at once, passing this instance so it can use the internal
                // members.
                HourForecastCoroutine(this@McpWeatherForecast, cityInfo, addr.orEmpty(), latitude, longitude, executeContext, time).invoke()
            }
        } else {
            onCpFail("method_hours", addr, latitude, longitude, cityId!!, cityName!!, executeContext, time)
        }
    }

    /**
     * 多天天气预报
     * @param addr 地址
     * @param latitude 纬度
     * @param longitude 经度
     * @param number 天数
     * @param executeContext McpContext
     */
    fun requestDays(addr: String?, latitude: Double, longitude: Double, number: Int, executeContext: ExecuteContext?) {
        val queryStartTime = System.currentTimeMillis()
        if (!rateLimiter.checkRequest("method_days", addr, latitude, longitude, executeContext, queryStartTime)) return

        val citySize = 4
        if (!rateLimiter.tryAcquire(
                "method_days",
                addr,
                latitude,
                longitude,
                citySize,
                null,
                executeContext,
                queryStartTime
            )
        ) return

        // Days use CityWeatherCallback rather than CityFilterCallback, and the requested day count
        // takes the place of the type code.
        queryWeatherInfoHelper.searchCity(
            addr, latitude, longitude,
            CityWeatherCallback(
                latitude,
                longitude,
                number,
                queryStartTime,
                this,
                executeContext,
                addr
            )
        )
    }

    /**逐天查询城市后的处理
     * @param addr 地址
     * @param latitude 纬度
     * @param longitude 经度
     * @param number 天数
     * @param executeContext McpContext
     * @param time 任务开始时间
     * @param cityId cityid
     */
    fun fetchDays(
        addr: String?,
        latitude: Double,
        longitude: Double,
        number: Int,
        executeContext: ExecuteContext?,
        time: Long,
        cityId: String?,
        cityName: String?,
        cityInfo: CityInfo?
    ) {
        if (cityId == "0") {
            if (cityInfo == null) {
                onCityNotFound("method_days", addr, latitude, longitude, executeContext, time)
                return
            }
            repositoryScope.launch {
                // Unlike the other fetch methods, the day count is forwarded so dayForecast knows
                // how many days to build.
                dayForecast(this@McpWeatherForecast, cityInfo, addr.orEmpty(), latitude, longitude, executeContext, time, number)
            }
        } else {
            onCpFail("method_days", addr, latitude, longitude, cityId!!, cityName!!, executeContext, time)
        }
    }

    /**
     * 生活指数
     * @param addr 地址
     * @param latitude 纬度
     * @param longitude 经度
     * @param mcpContext McpContext
     */
    fun requestLifeIndex(addr: String?, latitude: Double, longitude: Double, mcpContext: ExecuteContext) {
        val queryStartTime = System.currentTimeMillis()
        if (!rateLimiter.checkRequest("method_life_index", addr, latitude, longitude, mcpContext, queryStartTime)) return

        val citySize = 4
        if (!rateLimiter.tryAcquire(
                "method_life_index",
                addr,
                latitude,
                longitude,
                citySize,
                null,
                mcpContext,
                queryStartTime
            )
        ) return

        queryWeatherInfoHelper.searchCity(
            addr, latitude, longitude,
            CityFilterCallback(
                latitude,
                longitude,
                5,
                queryStartTime,
                this,
                mcpContext,
                addr
            )
        )
    }

    /**生活指数查询城市后的处理
     * @param addr 地址
     * @param latitude 纬度
     * @param longitude 经度
     * @param executeContext McpContext
     * @param time 任务开始时间
     * @param cityId cityid
     */
    fun fetchLifeIndex(
        addr: String?,
        latitude: Double,
        longitude: Double,
        executeContext: ExecuteContext,
        time: Long,
        cityId: String?,
        cityName: String?,
        cityInfo: CityInfo?
    ) {
        if (cityId == "0") {
            if (cityInfo == null) {
                onCityNotFound("method_life_index", addr, latitude, longitude, executeContext, time)
                return
            }
            repositoryScope.launch {
                // Like the hourly path, a new LifeIndexCoroutine is created per request and
                // invoked inside the coroutine.
                LifeIndexCoroutine(this@McpWeatherForecast, cityInfo, addr.orEmpty(), latitude, longitude, executeContext, time).invoke()
            }
        } else {
            onCpFail("method_life_index", addr, latitude, longitude, cityId!!, cityName!!, executeContext, time)
        }
    }

    /**
     * 潮汐
     * @param addr 地址
     * @param latitude 纬度
     * @param longitude 经度
     * @param mcpContext McpContext
     */
    fun requestTidal(addr: String?, latitude: Double, longitude: Double, mcpContext: ExecuteContext) {
        // Tidal is the only request that logs a start line before its limiter checks.
        Logger2.d("Mcp_WeatherForecastUseCase", "queryWeatherInfoByTidal ====== start")
        val queryStartTime = System.currentTimeMillis()
        if (!rateLimiter.checkRequest("method_tidal", addr, latitude, longitude, mcpContext, queryStartTime)) return

        val citySize = 4
        if (!rateLimiter.tryAcquire(
                "method_tidal",
                addr,
                latitude,
                longitude,
                citySize,
                null,
                mcpContext,
                queryStartTime
            )
        ) return

        queryWeatherInfoHelper.searchCity(
            addr, latitude, longitude,
            CityFilterCallback(
                latitude,
                longitude,
                2,
                queryStartTime,
                this,
                mcpContext,
                addr
            )
        )
    }

    /**
     * 潮汐查询城市后的处理
     * @param addr 地址
     * @param latitude 纬度
     * @param longitude 经度
     * @param executeContext McpContext
     * @param time 任务开始时间
     * @param cityId cityid
     */
    fun fetchTidal(
        addr: String?,
        latitude: Double,
        longitude: Double,
        executeContext: ExecuteContext,
        time: Long,
        cityId: String?,
        cityName: String?,
        cityInfo: CityInfo?
    ) {
        if (cityId == "0") {
            if (cityInfo == null) {
                onCityNotFound("method_tidal", addr, latitude, longitude, executeContext, time)
                return
            }
            repositoryScope.launch {
                fetchTidalContinuation(cityInfo, addr.orEmpty(), latitude, longitude, executeContext, time)
            }
        } else {
            onCpFail("method_tidal", addr, latitude, longitude, cityId!!, cityName!!, executeContext, time)
        }
    }

    /**
     * 当前天气
     * @param addr 地址
     * @param latitude 纬度
     * @param longitude 经度
     * @param executeContext McpContext
     */
    fun requestCurrent(addr: String?, latitude: Double, longitude: Double, executeContext: ExecuteContext?) {
        val queryStartTime = System.currentTimeMillis()
        if (!rateLimiter.checkRequest("method_current", addr, latitude, longitude, executeContext, queryStartTime)) return

        val citySize = 4
        if (!rateLimiter.tryAcquire(
                "method_current",
                addr,
                latitude,
                longitude,
                citySize,
                null,
                executeContext,
                queryStartTime
            )
        ) return

        queryWeatherInfoHelper.searchCity(
            addr, latitude, longitude,
            CityFilterCallback(
                latitude,
                longitude,
                4,
                queryStartTime,
                this,
                executeContext,
                addr
            )
        )
    }

    /**
     * 当前天气查询城市后的处理
     * @param addr 地址
     * @param latitude 纬度
     * @param longitude 经度
     * @param executeContext McpContext
     * @param time 任务开始时间
     * @param cityId cityid
     */
    fun fetchCurrent(
        addr: String?,
        latitude: Double,
        longitude: Double,
        executeContext: ExecuteContext?,
        time: Long,
        cityId: String?,
        cityName: String?,
        cityInfo: CityInfo?
    ) {
        if (cityId == "0") {
            if (cityInfo == null) {
                onCityNotFound("method_current", addr, latitude, longitude, executeContext, time)
                return
            }
            repositoryScope.launch {
                // Current weather follows the same "0"-plus-cityInfo rule as the other six fetch
                // methods before launching.
                fetchCurrentCoroutine(cityInfo, addr.orEmpty(), latitude, longitude, executeContext, time)
            }
        } else {
            onCpFail("method_current", addr, latitude, longitude, cityId!!, cityName!!, executeContext, time)
        }
    }

    /**
     * 按天数和权限等级，把预报的天数据追加到dayInfoArrayList
     * @param dayInfoArrayList 已有的天数据，新数据追加在其后
     */
    @JvmName("buildDayInfos") // one JVM name for Java callers in every build (no module suffix)
    internal suspend fun buildDayInfos(
        currentWeatherInfo: WeatherInfo?,
        cityInfo: CityInfo,
        number: Int,
        dayInfoArrayList: ArrayList<McpDayInfo>,
        permissionFQS: McpPermissionsData,
        executeContext: ExecuteContext?
    ) { //如果currentWeather 或dayInfoArrayList为空，不添加数据
        if (currentWeatherInfo == null || dayInfoArrayList.size <= 0) {
            return
        }

        // The list is capped at number + 2 entries. Example: number 3 caps it at 5, so a list
        // already holding 5 or more is left unchanged.
        if (number + 2 <= dayInfoArrayList.size) {
            return
        }

        // Day offsets below are measured from the first existing entry's obs_date.
        val firstDayMilli: Long = dayInfoArrayList.firstOrNull()?.let {
            it.obs_date
        } ?: 0L
        // Only WeatherSecondDayInfo elements of the cached city weather list are used. A null or
        // empty list adds nothing.
        val originDays = WeatherUtil.getInstance().getCityWeatherList(cityInfo, currentWeatherInfo)
            ?.filterIsInstance<WeatherSecondDayInfo>()
        val curDate: Long = System.currentTimeMillis()

        var deeplink: String? = null
        // The "15d_weather" deeplink is attached only for deeplinkType 1; every other type passes
        // null to parseDeepLink.
        if (permissionFQS.deeplinkType == 1) {
            deeplink = "15d_weather"
        }

        if (originDays != null && originDays.isNotEmpty()) {
            val dayLists = originDays.filter {
                // Keeps days from 23 hours to number whole days after the first entry. Example:
                // number 3 with a first entry at T keeps days at T+24h, T+48h and T+72h and drops
                // T+96h.
                it.mObsDate - firstDayMilli >= 23 * 60 * 60 * 1000L//距离第一天的数据时间戳至少23小时
            }.filter {
                ((it.mObsDate - firstDayMilli) <= number * 24L * 60 * 60 * 1000)
            }.filter {
                // Permission table by days between the day and now in the default time zone: level
                // 1 sees days 1 to 90, level 2 days 1 to 15, level 3 days 1 to 7. Any other level,
                // or a dayDiff of 0, keeps nothing. Example: level 2 keeps dayDiff 10 and drops
                // dayDiff 20.
                val dayDiff = AppUtils.getDaysBetween(it.mObsDate, curDate, TimeZone.getDefault())
                val level = permissionFQS.level
                dayDiff in 1..7 && level in 1..3 ||
                    (dayDiff in 8..15 && level in 1..2) ||
                    (dayDiff in 16..90 && level == 1)
            }
            for (info in dayLists) {
                // Checked again on each pass so the list stops at number + 2 even when more days
                // survive the filters.
                if (number + 2 <= dayInfoArrayList.size) {
                    break
                }

                // The day is parsed with the caller's level and then given its deeplink. The
                // calling package falls back to "" when the context or package is null, and the
                // result is appended after the existing entries.
                val mcpDayInfo: McpDayInfo = McpDayInfo().parseDayInfoBySecondDay(info, permissionFQS.level)
                dayInfoArrayList.add(
                    mcpDayInfo.parseDeepLink(
                        executeContext?.callingPackage
                            ?: "", permissionFQS.supportAds, currentWeatherInfo, deeplink
                    )
                )
            }
        }
    }

}
