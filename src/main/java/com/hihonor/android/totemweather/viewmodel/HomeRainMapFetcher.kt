/*
 * Fetches the home rain map for one coordinate pair, stores a usable answer on the shared
 * WeatherInfo, and runs HomeRainMapUpdater before returning. The coordinates go through
 * WeatherUtils.transformLocationIfNeeded and are rounded before
 * CaiyunWeatherParser.parseRareResponse supplies the update time and image link. The returned
 * triple carries both raw values whether or not they were accepted. The flag says if they were
 * accepted, and RainMapUpdater checks it first.
 */
package com.hihonor.android.totemweather.viewmodel

import android.content.Context
import com.hihonor.android.totemweather.AppContextHolder
import com.hihonor.android.totemweather.CaiyunWeatherParser
import com.hihonor.android.totemweather.ContextProvider
import com.hihonor.android.totemweather.CoroutineContextHolder
import com.hihonor.android.totemweather.Logger2
import com.hihonor.android.totemweather.WeatherUtils
import com.hihonor.android.totemweather.entity.ApiInfo
import com.hihonor.android.totemweather.entity.WeatherInfo
import kotlinx.coroutines.withContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 获取主页降雨地图数据的独立类。
 */
internal class HomeRainMapFetcher(
    private val context: Context,
    private val apiInfo: ApiInfo,
    private val latitude: Double,
    private val longitude: Double,
    private val weatherInfo: WeatherInfo
) {
    /**
     * 执行获取降雨地图数据的完整流程，返回 Triple<成功标志, 更新时间戳, 图片链接>。
     *
     * 成功时：
     * 1. 更新 mHomeRainMapUpdateTime、mHomeRainMapLink
     * 2. 切换调度器执行 [HomeRainMapUpdater]
     * 3. 返回 (true, updateTime, imageLink)
     *
     * 失败时：返回 (false, updateTime?, imageLink?)
     */
    suspend fun run(): Triple<Boolean, Long?, String?> {
        // The parser needs the ApiInfo set before parseRareResponse is called.
        val caiyunWeatherParser = CaiyunWeatherParser(context).apply {
            setApiInfo(apiInfo)
        }
        // The transformation uses the application context, not the constructor's context.
        val context2 = AppContextHolder.getAppContext()
        var originLatitude = latitude
        var originLongitude = longitude
        // Coordinates may be converted first. The result is used only when it holds at least two
        // values, longitude first; otherwise the raw coordinates are kept.
        val transformLocationIfNeeded = WeatherUtils.transformLocationIfNeeded(context2, originLongitude, originLatitude)
        if (transformLocationIfNeeded.size >= 2) {
            originLongitude = transformLocationIfNeeded[0]
            originLatitude = transformLocationIfNeeded[1]
        }
        // Rounds half up to three decimals through BigDecimal, so 39.90456 becomes 39.905 and
        // 116.4 stays 116.4.
        val lat = BigDecimal.valueOf(originLatitude).setScale(3, RoundingMode.HALF_UP).toDouble()
        val lon = BigDecimal.valueOf(originLongitude).setScale(3, RoundingMode.HALF_UP).toDouble()
        // parseRareResponse takes the longitude first.
        val response = caiyunWeatherParser.parseRareResponse(lon.toString(), lat.toString())
        val updateTime = response.first
        val imageLink = response.second
        // A time of 0 with any link, or a valid time with an empty link, takes the failure path.
        val isLatest = updateTime != null && updateTime != 0L && !imageLink.isNullOrEmpty()
        if (isLatest) {
            // Both fields are written before the updater starts, so it reads the new time and
            // link.
            weatherInfo.mHomeRainMapUpdateTime = updateTime!!
            weatherInfo.mHomeRainMapLink = imageLink
            withContext(CoroutineContextHolder.dispatcher()) {
                // The continuation goes straight to the updater's invoke. If invoke returns
                // COROUTINE_SUSPENDED, run waits until the updater resumes it. Either way, true is
                // returned only after the update has finished on that dispatcher.
                suspendCoroutineUninterceptedOrReturn<Any?> {
                    HomeRainMapUpdater(context, weatherInfo, null).invoke(ContextProvider.INSTANCE, it)
                }
            }
            return Triple(true, updateTime, imageLink)
        }
        Logger2.e("WeatherDataViewModel", "fetchHomeRainMap data invalid")
        return Triple(false, updateTime, imageLink)
    }
}
