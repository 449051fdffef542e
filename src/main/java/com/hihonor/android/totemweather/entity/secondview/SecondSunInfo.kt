package com.hihonor.android.totemweather.entity.secondview

/**
 * 二级页 日出日落 对象类
 *
 */
data class SecondSunInfo(
    val sunriseTime: Long,
    var sunsetTime: Long,
    var currentTime: Long,
    var nextSunriseTime: Long,
    var nextSunsetTime: Long,
    var xData: ArrayList<String>? = null
)
