/*
 * Holds one current-weather snapshot whose defaults stand until filled. parseCurrentInfo copies
 * readings from a WeatherInfo, with type deciding which optional fields are set. parseDeepLink
 * stores a link built from the same kind of source. Both methods mutate this instance and return
 * it, so they can be chained in either order.
 */
package com.hihonor.android.totemweather.mcp.bean

import com.hihonor.android.totemweather.AppUtils
import androidx.annotation.Keep
import com.hihonor.android.totemweather.FloatFormatter
import com.hihonor.android.totemweather.DeepLinkBuilder
import com.hihonor.android.totemweather.entity.WeatherInfo

/** mcp 实况天气数据 */
@Keep
data class McpCurrentInfo(
    var observation_time: Long = 0,
    var temperature: Int = 0,
    var weather_icon: Int = 0,
    var weather_text: String = "",
    var wind_speed: Int = 0,
    var wind_direction: Int = 0,
    var aqi: Int = 0,
    var pm2_5: Float = 0f,
    var pm10: Float? = null,
    var no2: Float? = null,
    var so2: Float? = null,
    var o3: Float? = null,
    var co: Float? = null,
    var humidity: Int = 0,
    var real_feel: Float = 0f,
    var uv_index: Int = 0,
    var air_pressure: Float = 0f,
    var one_sentence_tip: String? = null,
    var deeplink: String = ""
) {

    /**
     * type 1 fills the detailed pollutants and the tip, type 2 only the tip, and any other type
     * leaves both at whatever values they already hold, null by default.
     */
    fun parseCurrentInfo(weatherInfo: WeatherInfo, type: Int): McpCurrentInfo {
        observation_time = weatherInfo.mObservationTime
        temperature = FloatFormatter.toCelsiusRounded(weatherInfo.currentTemperature)
        weather_icon = weatherInfo.mWeatherIcon
        weather_text = if (weatherInfo.mWeatherDes != null) weatherInfo.mWeatherDes else ""
        wind_speed = weatherInfo.mWindSpeedValue
        wind_direction = AppUtils.stringToInt(0, weatherInfo.mWindDirection)
        aqi = weatherInfo.mPnum
        pm2_5 = weatherInfo.mPPM2_5
        // detailed pollutant values are only filled for type 1
        if (type == 1) {
            pm10 = weatherInfo.mPPM10
            no2 = weatherInfo.mPNO2
            so2 = weatherInfo.mPSO2
            o3 = weatherInfo.mPO3
            co = weatherInfo.mPCO
        }
        // The range 1 until 3 covers 1 and 2 only; a null source tip is stored as an empty string
        // rather than null.
        if (type in 1 until 3) {
            one_sentence_tip = if (weatherInfo.mOneSentenceTip != null) {
                weatherInfo.mOneSentenceTip
            } else {
                ""
            }
        }
        // The percent sign is stripped before parsing, so "65%" becomes 65; a null humidity parses
        // "0" instead.
        humidity = AppUtils.stringToInt(
            0, if (weatherInfo.mHumidity != null) {
                weatherInfo.mHumidity.replace("%", "")
            } else {
                "0"
            }
        )
        // Rounded the same way as temperature, then widened to Float, so the stored value has no
        // fractional part.
        real_feel = FloatFormatter.toCelsiusRounded(weatherInfo.mRealfeel).toFloat()
        uv_index = weatherInfo.mUVIndex
        air_pressure = weatherInfo.mPressure
        return this
    }

    fun parseDeepLink(
        packName: String,
        supportAds: String?,
        weatherInfo: WeatherInfo,
        extra: String?
    ): McpCurrentInfo {
        // Each call replaces deeplink with the result of building from these arguments.
        val builder = DeepLinkBuilder().apply {
            setPackName(packName)
            setSupportAds(supportAds)
            setWeatherInfo(weatherInfo)
            setExtra(extra)
        }
        deeplink = builder.build()
        return this
    }
}
