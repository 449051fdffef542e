package com.hihonor.android.totemweather.entity.alarm

/**
 * 预警配置项
 *
 */
data class WeatherAlarmConfigItem(
    var type: Int,
    var level: Int,
    var venderConfig: VenderAlarmConfig,
    var alarmDesc: String,
    var iconUrl: String,
    var bgIconUrl: String,
    var illustrationUrl: String,
    var illustrationUrl2x2: String,
    var leftIllustrationUrl: String
)
