package com.hihonor.android.totemweather.viewmodel

import android.content.Context
import kotlinx.coroutines.withContext

import com.hihonor.android.totemweather.entity.CityInfo
import com.hihonor.android.totemweather.entity.WeatherInfo
import kotlinx.coroutines.Dispatchers

internal suspend fun refreshLocationCoroutine(
    context: Context,
    cityInfo: CityInfo,
    weatherDataViewModel: WeatherDataViewModel
) {

    val weatherInfo: WeatherInfo? = withContext(Dispatchers.IO) {
        WeatherInfoQuery(cityInfo)
    }

    val invalidData = weatherInfo == null || weatherInfo.isDefaultInvalidData

    // 判断是否在监控城市中
    val hasContainsCityInfo: Boolean = withContext(Dispatchers.IO) {
        MonitoredCityCheck(cityInfo)
    }

    // Only missing or invalid cached data triggers a refresh, with no auto-update interval check.
    // The city must also be monitored.
    val needRefresh = invalidData
    if (needRefresh && hasContainsCityInfo) {
        weatherDataViewModel.refreshWeather(cityInfo, context, false)
    }
}
