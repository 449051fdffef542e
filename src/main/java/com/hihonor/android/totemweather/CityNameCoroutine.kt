/*
 * Looks up a city by name, using an empty string when the name is null, and passes the possibly
 * null result to the shared callback under the "cityName" tag.
 */
package com.hihonor.android.totemweather

import com.hihonor.android.totemweather.entity.CityInfo

internal suspend fun CitySearchManager.cityNameCoroutine(
    cityName: String?,
    latitude: Double,
    longitude: Double,
    callback: ResultCallback5
) {
    val cityInfo: CityInfo? = queryCity(cityName ?: "")
    CitySearchManager.callbackCityInfo("cityName", cityName, latitude, longitude, cityInfo, callback)
}
