/*
 * Returns the origin city info from oriStorage, or null when oriStorage is null.
 */
package com.hihonor.android.totemweather.viewmodel

import com.hihonor.android.totemweather.entity.CityInfo

/**
 * 异步加载 origin 城市信息
 */
internal suspend fun WeatherInfoDataViewModel.loadOriginCityInfo(): CityInfo? {
    return oriStorage?.getOriginCityInfo()
}
