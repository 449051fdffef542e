/*
 * Runs the repository's alarm-change emission for one weather info, passing the new and existing
 * alarm lists, while holding the repository mutex.
 */
package com.hihonor.android.totemweather

import com.hihonor.android.totemweather.entity.WeatherAlarm
import com.hihonor.android.totemweather.entity.WeatherInfo
import kotlinx.coroutines.sync.withLock

internal class WeatherListUpdateCoroutine(
    private val repository: WeatherAlarmRepository2,
    private val currentWeatherInfo: WeatherInfo,
    private val newAlarms: ArrayList<WeatherAlarm>,
    private val existingAlarms: List<WeatherAlarm>?,
) {
    suspend fun invoke() {
        // Update the alarm data while holding the repository's lock.
        val alarmRepository = WeatherAlarmRepository2.getRepository(repository)
        // withLock suspends instead of blocking while another holder has the mutex, so emissions
        // under this lock run one at a time.
        alarmRepository.mutex.withLock {
            alarmRepository.emitAlarmChange(currentWeatherInfo, newAlarms, existingAlarms)
        }
    }
}
