/*
 * Gathers a city's names, region names, code, time zone, coordinates and vendor id into one
 * mutable record, filled in place from a WeatherInfo or a CityInfo. The two-argument parseCityInfo
 * reads the weather record first and uses the city record only when no city name came through,
 * then puts back a nonzero weather vendor id. Each fill method overwrites fields and returns this,
 * so calls chain, and equality and hashing cover all thirteen fields.
 */
package com.hihonor.android.totemweather.mcp.bean

import android.text.TextUtils

import androidx.annotation.Keep

import com.hihonor.android.totemweather.entity.CityInfo
import com.hihonor.android.totemweather.entity.WeatherInfo

@Keep
data class McpCityInfo(
    var city_name: String? = null,
    var city_name_native: String? = null,
    var state_name: String? = null,
    var state_name_cn: String? = null,
    var province_name: String? = null,
    var province_name_cn: String? = null,
    var country_name: String? = null,
    var country_name_cn: String? = null,
    var city_code: String? = null,
    var time_zone: String? = null,
    var latitude: Double? = null, // 纬度
    var longitude: Double? = null, // 经度
    var vendor_id: Int? = null
) {
    /**
     * Call order matters: the CityInfo fill overwrites every field, including vendor_id, so the
     * weather vendor id has to be applied after it.
     */
    fun parseCityInfo(cityInfo: CityInfo?, weatherInfo: WeatherInfo): McpCityInfo {
        parseCityInfo(weatherInfo)
        // TextUtils.isEmpty is true for both null and an empty name.
        if (TextUtils.isEmpty(city_name)) {
            parseCityInfo(cityInfo)
        }
        // Example: weather vendor 3 and city vendor 5 with an empty weather name ends at 3; with
        // weather vendor 0 it stays 5.
        if (weatherInfo.mVenderId != 0) {
            vendor_id = weatherInfo.mVenderId
        }
        return this
    }

    fun parseCityInfo(cityInfo: CityInfo?): McpCityInfo {
        // A null cityInfo leaves every field as it was.
        cityInfo ?: return this
        city_name = cityInfo.mCityName
        city_name_native = cityInfo.mCityNativeName
        state_name = cityInfo.mStateName
        state_name_cn = cityInfo.mStateName_cn
        province_name = cityInfo.mProvinceName
        province_name_cn = cityInfo.mProvinceName_cn
        country_name = cityInfo.mCountryName
        country_name_cn = cityInfo.mCountryName_cn
        city_code = cityInfo.mCityCode
        time_zone = cityInfo.mTimeZone
        // If converting the latitude throws, the longitude step is skipped too, and both keep
        // their earlier values, such as those from a prior weather fill.
        try {
            cityInfo.mCityLat?.let {
                latitude = it.toDouble()
            }
            cityInfo.mCityLon?.let {
                longitude = it.toDouble()
            }
        } catch (_: Exception) {
        }
        vendor_id = cityInfo.mVenderId
        return this
    }

    /**
     * No null guard here, unlike the CityInfo overload; every field is copied from weatherInfo.
     */
    fun parseCityInfo(weatherInfo: WeatherInfo): McpCityInfo {
        city_name = weatherInfo.cityName
        city_name_native = weatherInfo.mCityNativeName
        state_name = weatherInfo.mStateName
        state_name_cn = weatherInfo.mStateName_cn
        province_name = weatherInfo.mProvinceName
        province_name_cn = weatherInfo.mProvinceName_cn
        country_name = weatherInfo.mCountryName
        country_name_cn = weatherInfo.mCountryName_cn
        city_code = weatherInfo.mCityCode
        time_zone = weatherInfo.mTimeZone
        // Same conversion rule as the CityInfo overload: a throw skips the remaining coordinate
        // and leaves both coordinates as they were.
        try {
            weatherInfo.mCityLat?.let {
                latitude = it.toDouble()
            }
            weatherInfo.mCityLon?.let {
                longitude = it.toDouble()
            }
        } catch (_: Exception) {
        }
        vendor_id = weatherInfo.mVenderId
        return this
    }

    override fun hashCode(): Int {
        // Calling hashCode on the nullable city_name yields 0 for null, matching the ?: 0 used for
        // the other fields.
        var result = city_name.hashCode()
        result = 31 * result + (city_name_native?.hashCode() ?: 0)
        result = 31 * result + (state_name?.hashCode() ?: 0)
        result = 31 * result + (state_name_cn?.hashCode() ?: 0)
        result = 31 * result + (province_name?.hashCode() ?: 0)
        result = 31 * result + (province_name_cn?.hashCode() ?: 0)
        result = 31 * result + (country_name?.hashCode() ?: 0)
        result = 31 * result + (country_name_cn?.hashCode() ?: 0)
        result = 31 * result + (city_code?.hashCode() ?: 0)
        result = 31 * result + (time_zone?.hashCode() ?: 0)
        result = 31 * result + (latitude?.hashCode() ?: 0)
        result = 31 * result + (longitude?.hashCode() ?: 0)
        result = 31 * result + (vendor_id?.hashCode() ?: 0)
        return result
    }

    /**
     * Compares all thirteen fields in the same order as hashCode; the Double? coordinates compare
     * by boxed equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is McpCityInfo) return false
        if (city_name != other.city_name) return false
        if (city_name_native != other.city_name_native) return false
        if (state_name != other.state_name) return false
        if (state_name_cn != other.state_name_cn) return false
        if (province_name != other.province_name) return false
        if (province_name_cn != other.province_name_cn) return false
        if (country_name != other.country_name) return false
        if (country_name_cn != other.country_name_cn) return false
        if (city_code != other.city_code) return false
        if (time_zone != other.time_zone) return false
        if (latitude != other.latitude) return false
        if (longitude != other.longitude) return false
        if (vendor_id != other.vendor_id) return false
        return true
    }
}
