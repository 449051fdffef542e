package com.hihonor.android.totemweather.viewmodel

import android.content.Context
import com.hihonor.android.totemweather.WeatherApplication
import com.hihonor.android.totemweather.WeatherDataManager
import kotlinx.coroutines.withContext

import com.hihonor.android.totemweather.entity.CityInfo
import com.hihonor.android.totemweather.entity.WeatherInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Runs refreshLocationCoroutine in the given scope; WeatherDataViewModel.loadWeatherAlerts starts it this way.
 */
fun launchRefreshLocation(
    scope: CoroutineScope,
    context: Context,
    cityInfo: CityInfo,
    viewModel: WeatherDataViewModel
): Job = scope.launch { refreshLocationCoroutine(context, cityInfo, viewModel) }

internal suspend fun refreshLocationCoroutine(
    context: Context,
    cityInfo: CityInfo,
    weatherDataViewModel: WeatherDataViewModel
) {

    // The body of WeatherInfoQuery: the stored weather of the city.
    val weatherInfo: WeatherInfo? = withContext(Dispatchers.IO) {
        WeatherDataManager.getInstance(WeatherApplication.getAppInstance()).queryWeatherInfo(cityInfo)
    }

    val invalidData = weatherInfo == null || weatherInfo.isDefaultInvalidData

    // 判断是否在监控城市中
    // The body of MonitoredCityCheck: whether a monitored city has the same id.
    val hasContainsCityInfo: Boolean = withContext(Dispatchers.IO) {
        WeatherDataManager.getInstance(WeatherApplication.getAppInstance()).queryMonitorCityInfoList()
            .any { it.cityId == cityInfo.cityId }
    }

    // Only missing or invalid cached data triggers a refresh, with no auto-update interval check.
    // The city must also be monitored.
    val needRefresh = invalidData
    if (needRefresh && hasContainsCityInfo) {
        WeatherDataViewModel.refreshWeather(weatherDataViewModel, cityInfo, context, false)
    }
}
