/*
 * Resolves a city either by name or by coordinates and reports it through a ResultCallback5. A
 * non-empty name is looked up on the application scope via queryCity, which checks stored cities
 * first and then falls back to a network search. Otherwise the coordinates go to LocationUseCase
 * with a LocationVerifyHandler. callbackCityInfo turns the outcome into a code: 0 for a found
 * city, 4 when online but nothing was found, 5 when offline.
 */
package com.hihonor.android.totemweather

import android.text.TextUtils
import com.hihonor.android.totemweather.entity.CityInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CitySearchManager {
    private val networkSearcher = TimeUtils2.getInstance()
    private val localSearcher = LocationUseCase()
    private val client = ApplicationScope.getScope()

    fun searchCity(cityName: String?, latitude: Double, longitude: Double, consumer: ResultCallback5) {
            // A null or empty name takes the coordinate path. A non-empty name returns right after
            // launching, so the callback fires later from the coroutine.
            if (!TextUtils.isEmpty(cityName)) {
                // Look the city up by name in the background and report the result
                client.launch {
                    callbackCityInfo("queryCity", cityName, latitude, longitude, queryCity(cityName!!), consumer)
                }
                return
            }
            localSearcher.requestLocation(latitude, longitude,
                LocationVerifyHandler(this, consumer, cityName, latitude, longitude))
    }

    suspend fun queryCity(key: String): CityInfo? {
        val localCities = WeatherDataManager.getInstance(AppContextHolder.getContext()).queryCityInfoList(14)
        // A stored city whose native or plain name equals key is returned without any network
        // access.
        var cityInfo = localCities.firstOrNull { it.mCityNativeName == key || it.mCityName == key }
        if (cityInfo != null) {
            Logger2.d("Mcp_CitySearch", LogUtils.concat("queryCity [", key, "] result cache [", cityInfo.mCityNativeName, "]"))
            return cityInfo
        }
        if (!isNetworkOnline(AppContextHolder.getAppContext())) {
            Logger2.d("Mcp_CitySearch", "queryCity [$key] network error")
            return null
        }
        val queryResults = networkSearcher.searchCityList(AppContextHolder.getContext(), key)
        // Only the first network result is used. An empty list gives null, so no ids are copied
        // below and null is returned.
        cityInfo = queryResults.firstOrNull() as CityInfo?
        Logger2.d("Mcp_CitySearch", "queryCity $key result netData ${cityInfo?.mCityNativeName}")
        var tp10: CityInfo? = null
        var tp20: CityInfo? = null
        var others: CityInfo? = null
        // Among local cities with the same code, type 10 wins over type 20, and type 20 wins over
        // any other type. If several cities share a type, the last one seen is kept.
        for (city in localCities) {
            if (city.mCityCode == cityInfo?.mCityCode) {
                when (city.cityType) {
                    10 -> tp10 = city
                    20 -> tp20 = city
                    else -> others = city
                }
            }
        }
        tp10 = tp10 ?: tp20 ?: others
        // The network result keeps its own data but takes weatherId, cityId and mSequenceId from
        // the best stored city with the same code. For example, a searched city already saved as
        // type 20, with no type 10 twin, maps onto that saved entry.
        if (cityInfo != null && tp10 != null) {
            cityInfo.weatherId = tp10.weatherId
            cityInfo.cityId = tp10.cityId
            cityInfo.mSequenceId = tp10.mSequenceId
        }
        return cityInfo
    }

    suspend fun queryLocationCity(lat: Double, lon: Double, needRequest: Boolean): CityInfo {
        // When needRequest is false, or when offline, the result is a bare CityInfo holding only
        // the coordinates as strings and type 10. Otherwise the network result is marked type 10.
        if (!needRequest) {
            Logger2.d("Mcp_CitySearch", "queryLocationCity result customize")
            return CityInfo().apply { mCityLat = lat.toString(); mCityLon = lon.toString(); cityType = 10 }
        }
        if (!isNetworkOnline(AppContextHolder.getAppContext())) {
            val encryptedLocation = LocationUtils.getEncryptedLocation(lat, lon)
            Logger2.d("Mcp_CitySearch", "queryLocationCity searchLatlng $encryptedLocation, no network")
            return CityInfo().apply { mCityLat = lat.toString(); mCityLon = lon.toString(); cityType = 10 }
        }
        val res = networkSearcher.requestSearchCityInfo(lat, lon) as CityInfo
        Logger2.d("Mcp_CitySearch", "queryLocationCity result net ${res.mCityNativeName}")
        res.cityType = 10
        return res
    }

    companion object {
        /** The scope that LocationVerifyHandler launches the located-city lookup on. */
        @JvmStatic
        fun getClient(manager: CitySearchManager): CoroutineScope = manager.client

        @JvmStatic
        fun callbackCityInfo(key: String?, cityName: String?, latitude: Double, longitude: Double, cityInfo: CityInfo?, consumer: ResultCallback5) {
            if (cityInfo != null) {
                consumer.onEvent(cityInfo, "0", "success")
            } else if (isNetworkOnline(AppContextHolder.getAppContext())) {
                val encryptedLocation = LocationUtils.getEncryptedLocation(latitude, longitude)
                Logger2.d("Mcp_CitySearch", "callbackCityInfo $key, cityName: [$cityName], latLng: $encryptedLocation, city not found")
                consumer.onEvent(null, "4", "city not found")
            } else {
                val encryptedLocation = LocationUtils.getEncryptedLocation(latitude, longitude)
                Logger2.d("Mcp_CitySearch", "callbackCityInfo $key, cityName: [$cityName], latLng: $encryptedLocation, network error")
                consumer.onEvent(null, "5", "network error")
            }
        }
    }
}
