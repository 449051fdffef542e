package com.hihonor.android.totemweather.entity.alarm

/**
 * How long alarms stay shown, in hours: per city in configPeriodList, defaultMaxAlarmDuration for
 * any other city. Read from the alarm config JSON by WeatherAlarmConfig.
 */
data class AlarmPeriodConfig(
    var configPeriodList: List<CityAlarmPeriod>?,
    var defaultMaxAlarmDuration: Int
)

/**
 * The maximum alarm duration, in hours, for one city.
 */
data class CityAlarmPeriod(
    var cityCode: String?,
    var maxAlarmDuration: Int
)
