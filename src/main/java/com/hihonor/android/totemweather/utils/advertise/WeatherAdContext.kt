package com.hihonor.android.totemweather.utils.advertise

import androidx.annotation.Keep

/**
 * 广告透传数据
 * */
@Keep
data class WeatherAdContext(
    val mediaLmt: Int,
    val ccpid: String
)
