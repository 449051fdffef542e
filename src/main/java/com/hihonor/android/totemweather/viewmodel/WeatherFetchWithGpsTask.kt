package com.hihonor.android.totemweather.viewmodel

import android.content.Context
import com.hihonor.android.totemweather.entity.CityInfo

class WeatherFetchWithGpsTask(
    private val viewModel: WeatherInfoDataViewModel,
    private val cityInfo: CityInfo,
    private val context: Context,
    private val forceRefresh: Boolean,
    private val fromLocation: Boolean
) {
    /**
     * 执行刷新任务
     */
    suspend fun execute() {
        // coroutineScope suspends until the refresh task completes and rethrows any exception from
        // it to the caller.
        kotlinx.coroutines.coroutineScope {
            viewModel.refreshWeatherTask(cityInfo, context, forceRefresh, fromLocation)
        }
    }
}
