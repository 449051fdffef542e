/*
 * Wraps one weather refresh for a city as a coroutine task: launchIn starts execute in the given
 * scope and returns its Job, and execute passes the stored city, context and both flags to
 * refreshWeatherTask.
 */
package com.hihonor.android.totemweather.viewmodel

import android.content.Context
import com.hihonor.android.totemweather.entity.CityInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class WeatherFetchWithGpsTask(
    private val viewModel: WeatherInfoDataViewModel,
    private val cityInfo: CityInfo,
    private val context: Context,
    private val forceRefresh: Boolean,
    private val fromLocation: Boolean
) {
    /**
     * Runs execute in the given scope; WeatherInfoDataViewModel.loadData starts the task this way.
     */
    fun launchIn(scope: CoroutineScope): Job = scope.launch { execute() }

    /**
     * 执行刷新任务
     */
    suspend fun execute() {
        kotlinx.coroutines.coroutineScope {
            viewModel.refreshWeatherTask(cityInfo, context, forceRefresh, fromLocation)
        }
    }
}
