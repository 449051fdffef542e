/*
 * Suspend extension that only calls fetchAndRequestDesWeather on this repository with the given
 * city, null included.
 */
package com.hihonor.android.totemweather

import com.hihonor.android.totemweather.entity.CityInfo
import com.hihonor.android.totemweather.entity.TravelAssistantWeatherInfo

internal suspend fun DesWeatherRepository.fetchDesWeatherCoroutine(cityInfo: CityInfo?): TravelAssistantWeatherInfo? {
    return fetchAndRequestDesWeather(cityInfo)
}
