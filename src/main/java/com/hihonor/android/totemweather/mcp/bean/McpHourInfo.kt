/*
 * Holds one hour of forecast as a mutable record and fills it in place from either a
 * WeatherHourForecast or a WeatherSecondHourlyInfo. Each method returns the same instance, so the
 * calls can be chained. The first parser falls back to the enclosing WeatherInfo for wind speed,
 * humidity and aqi when the hourly value is missing, and the second has no such fallback.
 * parseDeepLink overwrites deeplink, so calling it after a parser replaces the hourly link.
 */
package com.hihonor.android.totemweather.mcp.bean

import androidx.annotation.Keep
import com.hihonor.android.totemweather.AppUtils
import com.hihonor.android.totemweather.DeepLinkBuilder
import com.hihonor.android.totemweather.FloatFormatter
import com.hihonor.android.totemweather.entity.WeatherHourForecast
import com.hihonor.android.totemweather.entity.WeatherInfo
import com.hihonor.android.totemweather.entity.WeatherSecondHourlyInfo

@Keep
data class McpHourInfo(
    var forcase_date_time: Long = 0,
    var weather_icon: Int = 0,
    var temperature: Int = 0,
    var rain_probability: Float = 0f,
    var wind_speed: Int = 0,
    var wind_direction: Int = 0,
    var humidity: Int = 0,
    var real_feel: Float = 0f,
    var dew_point: Float? = null, // 露点
    var uv_index: Int = 0,
    var visibility: Float = 0f, // 能见度
    var cloud_cover: Int? = null,
    var air_pressure: Float = 0f, // 气压
    var aqi: Int = 0,
    var deeplink: String = ""
) {

    fun parseHourInfo(info: WeatherInfo?, hourInfo: WeatherHourForecast, hour: Int): McpHourInfo {
        this.forcase_date_time = hourInfo.mForecastDateTime
        this.weather_icon = hourInfo.mWeatherIcon
        this.temperature = FloatFormatter.toCelsiusRounded(hourInfo.mTemperature)
        this.rain_probability = hourInfo.mRainProbability
        this.wind_speed = hourInfo.mWindSpeed
        // A wind speed of -1 is replaced by the WeatherInfo value, and it stays -1 when info is
        // null.
        if (this.wind_speed == -1) {
            this.wind_speed = info?.mWindSpeedValue ?: -1
        }
        this.wind_direction = AppUtils.stringToInt(0, hourInfo.mWindDirection)
        this.humidity = hourInfo.mHumidity
        if (this.humidity == -1) {
            // The percent sign is stripped so a value such as "65%" parses to 65, and a null info
            // gives "-1", which ends up as -1.
            val tempHum = info?.mHumidity?.let { it.replace("%", "") } ?: "-1"
            this.humidity = AppUtils.stringToInt(-1, tempHum)
        }
        this.real_feel = FloatFormatter.toCelsiusRounded(hourInfo.mFeelingTemperature.toFloat()).toFloat()
        // dew point and cloud cover are only filled for hour 1 and 2
        if (hour in 1..2) {
            this.dew_point = hourInfo.mDewPoint.toFloat()
            this.cloud_cover = hourInfo.mCloudCover
        }
        this.uv_index = hourInfo.mUvIndex
        this.visibility = hourInfo.mVisibility
        this.air_pressure = hourInfo.mPressure
        this.aqi = hourInfo.mAqi
        // An aqi of 0 is replaced by mPnum from WeatherInfo, and it stays 0 when info is null.
        if (this.aqi == 0) {
            this.aqi = info?.mPnum ?: 0
        }
        this.deeplink = hourInfo.mMobileLink
        return this
    }

    /**
     * Maps the same fields without a WeatherInfo, so values such as -1 wind speed or 0 aqi pass
     * through unchanged, and deeplink is left as it was.
     */
    fun parseHourInfo(secondHourInfo: WeatherSecondHourlyInfo, hour: Int): McpHourInfo {
        this.forcase_date_time = secondHourInfo.mDateTime
        this.weather_icon = secondHourInfo.mWeatherIcon
        this.temperature = FloatFormatter.toCelsiusRounded(secondHourInfo.mTemp)
        this.rain_probability = secondHourInfo.mRainProbability.toFloat()
        this.wind_speed = secondHourInfo.mWindSpeed
        this.wind_direction = AppUtils.stringToInt(0, secondHourInfo.mWindDirection)
        this.humidity = secondHourInfo.mHumidity
        this.real_feel = FloatFormatter.toCelsiusRounded(secondHourInfo.mFeelingTemperature).toFloat()
        // dew point and cloud cover are only filled for hour 1 and 2
        if (hour in 1..2) {
            this.dew_point = secondHourInfo.mDewPoint
            this.cloud_cover = secondHourInfo.mCloudCover
        }
        this.uv_index = secondHourInfo.mUvIndex
        this.visibility = secondHourInfo.mVisibility
        this.air_pressure = secondHourInfo.mPressure
        this.aqi = secondHourInfo.mAqi
        return this
    }

    /**
     * Overwrites deeplink with the DeepLinkBuilder result, including any link set by the first
     * parser.
     */
    fun parseDeepLink(
        packName: String,
        supportAds: String?,
        weatherInfo: WeatherInfo,
        extra: String?
    ): McpHourInfo {
        val deepLinkBuilder = DeepLinkBuilder()
        deepLinkBuilder.setPackName(packName)
        deepLinkBuilder.setSupportAds(supportAds)
        deepLinkBuilder.setWeatherInfo(weatherInfo)
        deepLinkBuilder.setExtra(extra)
        this.deeplink = deepLinkBuilder.build()
        return this
    }
}
