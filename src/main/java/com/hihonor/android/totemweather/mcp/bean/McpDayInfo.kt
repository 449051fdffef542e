/*
 * Copies one day's weather into a flat object whose property names are written in snake_case. It
 * can read either a full day record or a reduced second-source record. How many details are copied
 * depends on dayNumber. parseDeepLink then adds a jump link. Each method returns the same instance
 * through apply, so a caller can chain calls such as parseDayInfo(...).parseDeepLink(...).
 */
package com.hihonor.android.totemweather.mcp.bean

import com.hihonor.android.totemweather.AppUtils
import androidx.annotation.Keep
import com.hihonor.android.totemweather.FloatFormatter
import com.hihonor.android.totemweather.DeepLinkBuilder
import com.hihonor.android.totemweather.WeatherUtils
import com.hihonor.android.totemweather.entity.WeatherDayInfo
import com.hihonor.android.totemweather.entity.WeatherInfo
import com.hihonor.android.totemweather.entity.WeatherSecondDayInfo

@Keep
data class McpDayInfo(
    var obs_date: Long = 0,
    var sun_rise_time: Long? = null,
    var sun_set_time: Long? = null,
    var moon_rise_time: Long? = null,
    var moon_set_time: Long? = null,
    // 天气图标
    var weather_icon: Int = 0,
    var weather_icon_night: Int = 0,
    var temperature_max: Float? = null,
    var temperature_min: Float? = null,
    var aqi: Long? = null,
    var moon_type: Int? = null,
    // 紫外线指数
    var uv_index: Int? = null,
    // 湿度
    var humidity: Int? = null,
    // 能见度
    var visibility: Float? = null,
    // 最高体感温度
    var real_feel_max: Float? = null,
    // 最低体感温度
    var real_feel_min: Float? = null,
    // 气压
    var air_pressure: Float? = null,
    // 云层覆盖
    var cloud_cover: Int? = null,
    // 降水概率
    var rain_probability: Int? = null,
    var rain_probability_night: Int? = null,
    // 降水量
    var day_liquid: Float? = null,
    var night_liquid: Float? = null,
    // 风速
    var wind_speed: Int? = null,
    // 风向
    var wind_direction: Int? = null,
    // 跳转链接
    var deeplink: String? = null
) {
    /**
     * Fills from a full day record, with dayNumber setting how much detail is copied. Days 1..2
     * get sun and moon times, liquid amounts, night rain probability, moon type, feels-like range,
     * pressure and cloud cover. Days 1..3 also get humidity and visibility. For example, dayNumber
     * 3 gets humidity but no sunrise, and dayNumber 5 gets neither.
     */
    fun parseDayInfo(
        weatherInfo: WeatherInfo?,
        weatherDayInfo: WeatherDayInfo,
        dayNumber: Int,
        isDetail: Boolean = false,
    ) = apply {
        obs_date = weatherDayInfo.mObsDate
        // Fields skipped by a range check are not cleared, so they keep whatever value the
        // instance already held (null on a fresh one).
        if (dayNumber in 1..2) {
            sun_rise_time = weatherDayInfo.mSunRise
            sun_set_time = weatherDayInfo.mSunSet
            moon_rise_time = weatherDayInfo.mMoonRise
            moon_set_time = weatherDayInfo.mMoonSet
        }
        // Icon, rain probability and wind direction come from the daytime half only; if it is
        // null, those fields stay unchanged.
        weatherDayInfo.mDayTimeInfo?.run {
            weather_icon = getDayWeatherIcon()
            rain_probability = mRainProb
            if (dayNumber in 1..2) {
                day_liquid = mTotalLiquid
            }
            wind_direction = AppUtils.stringToInt(0, mWindDirection)
        }
        // Wind speed is read from the day record itself, so it is set even when there is no
        // daytime half.
        wind_speed = weatherDayInfo.mWindSpeedValue
        weatherDayInfo.mNightTimeInfo?.run {
            weather_icon_night = getDayWeatherIcon()
            if (dayNumber in 1..2) {
                rain_probability_night = mRainProb
                night_liquid = mTotalLiquid
            }
        }
        aqi = weatherDayInfo.mAirQualityValue
        uv_index = weatherDayInfo.mUvIndex
        if (dayNumber in 1..3) {
            humidity = weatherDayInfo.mHumidity
            visibility = weatherDayInfo.mVisibility
        }
        if (dayNumber in 1..2) {
            moon_type = weatherDayInfo.mMoonType
            real_feel_max = FloatFormatter.toCelsiusRounded(weatherDayInfo.mFeelTempMax).toFloat()
            real_feel_min = FloatFormatter.toCelsiusRounded(weatherDayInfo.mFeelTempMin).toFloat()
            air_pressure = weatherDayInfo.mPressure
            cloud_cover = weatherDayInfo.mCloudCover
        }
        // In detail mode, the daytime half is used only when weatherInfo says it is day at the
        // current time. A null weatherInfo falls through to the night half. Outside detail mode,
        // the daytime half is always used.
        val dayData = if (isDetail) {
            if (weatherInfo?.isDay(weatherDayInfo, System.currentTimeMillis()) == true) {
                weatherDayInfo.mDayTimeInfo
            } else {
                weatherDayInfo.mNightTimeInfo
            }
        } else {
            weatherDayInfo.mDayTimeInfo
        }
        // If the chosen half or its temperature is null, the field becomes null instead of keeping
        // its old value.
        temperature_max = dayData?.mHighTemperature?.run {
            FloatFormatter.toCelsiusRounded(this).toFloat()
        }
        temperature_min = dayData?.mLowTemperature?.run {
            FloatFormatter.toCelsiusRounded(this).toFloat()
        }
    }

    /**
     * Reads the reduced record, which always sets the icons, temperatures, aqi, rain probability
     * and wind. Only moon_type is limited to days 1..2. Sun times, humidity and the other detail
     * fields are left untouched.
     */
    fun parseDayInfoBySecondDay(
        secondDayInfo: WeatherSecondDayInfo,
        dayNumber: Int,
    ) = apply {
        obs_date = secondDayInfo.mObsDate
        weather_icon = secondDayInfo.mDayWeatherId
        weather_icon_night = secondDayInfo.mNightWeatherId
        temperature_max = FloatFormatter.toCelsiusRounded(secondDayInfo.mHighTemperature).toFloat()
        temperature_min = FloatFormatter.toCelsiusRounded(secondDayInfo.mLowTemperature).toFloat()
        aqi = secondDayInfo.mAirQualityValue
        rain_probability = secondDayInfo.mRainProbability.toInt()
        wind_speed = secondDayInfo.mWindSpeed
        wind_direction = AppUtils.stringToInt(0, secondDayInfo.mWindDirection)
        if (dayNumber in 1..2) {
            moon_type = secondDayInfo.mMoonType
        }
    }

    fun parseDeepLink(
        packName: String,
        supportAds: String?,
        weatherInfo: WeatherInfo,
        placeName: String?,
    ) = apply {
        // run returns the configured builder itself, so build() is called on it. The place name is
        // passed as the extra value.
        deeplink = DeepLinkBuilder().run {
            setPackName(packName)
            setSupportAds(supportAds)
            setWeatherInfo(weatherInfo)
            setExtra(placeName)
            this
        }.build()
    }
}
