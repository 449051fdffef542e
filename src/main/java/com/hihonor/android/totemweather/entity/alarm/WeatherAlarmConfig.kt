/*
 * Holds the weather alarm configuration and answers lookups against it. Alarms are matched to
 * config items either by their own level and type or by vendor type/level pairs for a given source
 * ID, with Int and String keys searched in separate lists. Alarm durations come from a per-city
 * period list with a default fallback and are returned in milliseconds. A null configs list makes
 * every item lookup return null.
 */
package com.hihonor.android.totemweather.entity.alarm

import android.util.Log
import com.hihonor.android.totemweather.entity.WeatherAlarm

data class WeatherAlarmConfig(
    var configs: List<WeatherAlarmConfigItem>?,
    var alarmPeriodConfig: AlarmPeriodConfig?,
    var version: Int,
    var exposeTime: Int,
    var matchCondition: String = REGEX_DEFAULT // 匹配条件
) {
    companion object {
        /**
         * Format template with two %s slots; it lazily matches a span in [ ] or 【】 brackets, or in
         * ( ) or （） parentheses, that contains the inserted text.
         */
        const val REGEX_DEFAULT = "(([\\[【])(.*?%s.*?)([\\]】]))|(([(（])(.*?%s.*?)([)）]))"
    }
    
    private val tag = "WeatherAlarmConfig"
    fun getCurrAlarmConfig(alarm: WeatherAlarm): WeatherAlarmConfigItem? {
        if (configs == null) {
            return null
        }

        // The first item with equal level and type wins, so later duplicates are never returned.
        for (item in configs!!) {
            if (alarm.mLevel == item.level && alarm.mAlarmType == item.type) {
                return item
            }
        }
        return null
    }

    fun getContentMatchCondition(): String {
        return matchCondition
    }

    // 获取cityCode对应城市的最大预警时长（毫秒），未找到城市时取默认时长，无配置时按24小时计算
    fun getMatchedAlarmDuration(cityCode: String): Long {
        // Example: if the city's entry gives 6 hours, the result is 6*60*60*1000 = 21,600,000 ms.
        var maxAlarmDuration = 24
        alarmPeriodConfig?.let {
            val confPeriod = it.configPeriodList?.find { confPeriod -> confPeriod.cityCode == cityCode }
            if (confPeriod != null) {
                maxAlarmDuration = confPeriod.maxAlarmDuration
            } else {
                maxAlarmDuration = it.defaultMaxAlarmDuration
            }
            return (maxAlarmDuration * 60 * 60 * 1000).toLong()
        }
        return (maxAlarmDuration * 60 * 60 * 1000).toLong()
    }

    // 先按来源10001匹配，未匹配时再查找来源10003的配置
    fun getMoJiMatchedAlarmConfigItem(type: String, level: String): WeatherAlarmConfigItem? {
        val matchedAlarmConfigItem = getMatchedAlarmConfigItem(type, level, 10001)
        if (matchedAlarmConfigItem == null) {
            configs?.let {
                // The fallback searches only the String pairs, whatever form the caller's keys
                // take.
                return it.find { item ->
                    val find = item.venderConfig.alarmTypeLevelConfigString?.find { venderConfig ->
                        venderConfig.type == type && venderConfig.level == level && venderConfig.venderId == 10003
                    }
                    find != null
                }
            }
        }
        return matchedAlarmConfigItem
    }

    fun getMatchedAlarmConfigItem(
        type: Any,
        level: Any,
        sourceID: Int
    ): WeatherAlarmConfigItem? {

        var weatherAlarmConfigItem: WeatherAlarmConfigItem? = null
        // Type and level must both be Int or both be String; mixed or other types skip both
        // searches and return null.
        if (type is Int && level is Int) {
            configs?.let {
                weatherAlarmConfigItem = it.find { item ->
                    val find = item.venderConfig.alarmTypeLevelConfigInt?.find { venderConfig ->
                        venderConfig.level == level && venderConfig.type == type && venderConfig.venderId == sourceID
                    }
                    find != null
                }
            }
        }
        if (type is String && level is String) {
            configs?.let {
                weatherAlarmConfigItem = it.find { item ->
                    val find = item.venderConfig.alarmTypeLevelConfigString?.find { venderConfig ->
                        venderConfig.type == type && venderConfig.level == level && venderConfig.venderId == sourceID
                    }
                    find != null
                }
            }
        }
        Log.i(tag, "weatherAlarmConfigItem is null? : ${weatherAlarmConfigItem == null} ")
        return weatherAlarmConfigItem
    }
}
