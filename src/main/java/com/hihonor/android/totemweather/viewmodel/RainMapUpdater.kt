/*
 * Runs HomeRainMapFetcher for the view model and waits for it. Only on success does it post a
 * WeatherHomeRainMapRefresh with the time and link to mutableState.
 */
package com.hihonor.android.totemweather.viewmodel

import android.content.Context
import com.hihonor.android.totemweather.WeatherHomeRainMapRefresh
import com.hihonor.android.totemweather.entity.ApiInfo
import com.hihonor.android.totemweather.entity.WeatherInfo
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * 降雨地图更新器。
 *
 * 封装降雨地图数据的拉取和 LiveData 发射。
 */
internal class RainMapUpdater(
    private val viewModel: WeatherDataViewModel,
    private val context: Context,
    private val apiInfo: ApiInfo,
    private val latitude: Double,
    private val longitude: Double,
    private val weatherInfo: WeatherInfo
) {

    /**
     * 执行完整更新流程：拉取降雨地图数据 + 发射 LiveData。
     */
    suspend fun run() {
        val fetcher = HomeRainMapFetcher(
            context = context,
            apiInfo = apiInfo,
            latitude = latitude,
            longitude = longitude,
            weatherInfo = weatherInfo
        )

        // async awaited at once inside coroutineScope runs the fetch as a child and suspends until
        // it ends; an exception from fetcher.run() propagates out of run().
        val (success, updateTime, imageLink) = coroutineScope {
            async { fetcher.run() }.await()
        }

        if (success) {
            // Success implies a non-null time, so the !! holds. postValue may be called off the
            // main thread. On failure nothing is posted.
            viewModel.mutableState.postValue(WeatherHomeRainMapRefresh(updateTime!!, imageLink))
        }
    }
}
