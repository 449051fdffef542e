/*
 * Finds the city for a location bean's coordinates and reports it through the shared callback
 * under the "location" tag. The caller's own name and coordinates are passed through unchanged;
 * they are not taken from the bean.
 */
package com.hihonor.android.totemweather

import com.hihonor.android.totemweather.entity.CityInfo
import com.hihonor.android.totemweather.location.LocationBean

internal suspend fun CitySearchManager.locationCityCoroutine(
    locationBean: LocationBean,
    cityName: String?,
    latitude: Double,
    longitude: Double,
    callback: ResultCallback5
) {
    val lat = locationBean.lat
    val lng = locationBean.lng
    locationBean.provider
    val cityInfo: CityInfo = queryLocationCity(
        lat,
        lng,
        false
    )
    CitySearchManager.callbackCityInfo("location", cityName, latitude, longitude, cityInfo, callback)
}
