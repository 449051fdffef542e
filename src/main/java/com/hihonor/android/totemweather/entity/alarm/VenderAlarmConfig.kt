package com.hihonor.android.totemweather.entity.alarm

/**
 * The vendor alarm codes that one WeatherAlarmConfigItem stands for: vendors that code type and
 * level as numbers are listed in alarmTypeLevelConfigInt, those that code them as text in
 * alarmTypeLevelConfigString.
 */
data class VenderAlarmConfig(
    var alarmTypeLevelConfigInt: List<IntAlarmTypeLevel>?,
    var alarmTypeLevelConfigString: List<StringAlarmTypeLevel>?
)

/**
 * One vendor's alarm type and level as numbers.
 */
data class IntAlarmTypeLevel(
    var type: Int,
    var level: Int,
    var venderId: Int
)

/**
 * One vendor's alarm type and level as text.
 */
data class StringAlarmTypeLevel(
    var type: String?,
    var level: String?,
    var venderId: Int
)
