/*
 * Handles one pushed alarm message against the alarms stored locally, branching on its action
 * code. Action 2 finds the stored alarm with the same id, cancels it, deletes its row on the IO
 * dispatcher and reports the event. Action 1 starts a weather request for the located city only
 * when no stored alarm has that id. Any other action code does nothing.
 */
package com.hihonor.android.totemweather

import com.hihonor.android.totemweather.entity.WeatherTaskInfo
import com.hihonor.android.totemweather.push.Alarm
import com.hihonor.android.totemweather.push.PushData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun WeatherAlarmRepository.dispatchAlarm(alarm: Alarm, pushData: PushData) {
    when (alarm.alarmAction) {
        2 -> {
            // singleOrNull gives null both when no stored alarm matches and when more than one
            // does, so duplicate ids are handled as if the alarm were absent.
            val weatherAlarm = withContext(Dispatchers.IO) { getAllAlarms() }
                .filter { alarm.alarmId == it.mAlarmId }
                .singleOrNull()
            if (weatherAlarm == null) {
                Logger2.d(
                    "WeatherAlarmRepository",
                    "The alarm does not exist in the database and 不需要处理"
                )
            } else {
                // The cancel event is sent before the database row is deleted. cancelAlarms suspends
                // until the channel accepts it.
                cancelAlarms(arrayListOf(weatherAlarm))
                withContext(Dispatchers.IO) { deleteWeatherAlarm(weatherAlarm.mAlarmId) }
                // The fourth argument repeats the action code of this branch, 2 here and 1 in the
                // other branch.
                AnalyticsUtils.reportPushAlarm(
                    alarm.alarmType,
                    alarm.vendorId,
                    alarm.level,
                    2,
                    pushData.messageId.toLong(),
                    alarm.alarmId
                )
            }
        }
        1 -> {
            val weatherAlarm = withContext(Dispatchers.IO) { getAllAlarms() }
                .filter { alarm.alarmId == it.mAlarmId }
                .singleOrNull()
            if (weatherAlarm == null) {
                Logger2.d("WeatherAlarmRepository", "do weather request for new alarm")
                // Nothing is inserted into the database here; the branch only requests fresh
                // weather for the current location city and reports the push.
                val info = WeatherDataManager.getInstance(WeatherApplication.getContext()).queryLocationCityInfo()
                WeatherDataManager.getInstance(WeatherApplication.getContext()).requestWeatherInfo(WeatherTaskInfo(info))
                AnalyticsUtils.reportPushAlarm(
                    alarm.alarmType,
                    alarm.vendorId,
                    alarm.level,
                    1,
                    pushData.messageId.toLong(),
                    alarm.alarmId
                )
            } else {
                Logger2.d(
                    "WeatherAlarmRepository",
                    "The alarm already exist in the database and 不需要处理"
                )
            }
        }
    }
}
