/*
 * Cancels the given alarms through the owner's repository while holding the owner's switch-state
 * lock, so each cancel is serialized against other holders of that lock.
 */
package com.hihonor.android.totemweather

import com.hihonor.android.totemweather.entity.WeatherAlarm
import kotlinx.coroutines.sync.withLock
import java.util.ArrayList

internal suspend fun lockedSync(owner: WeatherAlarmRepository2, alarmTimes: ArrayList<WeatherAlarm>) {
    WeatherAlarmRepository2.getSwitchState(owner).withLock {
        WeatherAlarmRepository2.getRepository(owner).cancelAlarms(alarmTimes)
    }
}
