package com.hihonor.android.totemweather

import com.hihonor.android.totemweather.push.Alarm
import com.hihonor.android.totemweather.push.PushData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun alarmSync(
    owner: WeatherAlarmRepository2,
    pushData: PushData,
    alarm: Alarm
) {
    val alarmRepo = WeatherAlarmRepository2.getRepository(owner)
    // Handles the pushed alarm on the IO dispatcher; its result is discarded.
    withContext(Dispatchers.IO) {
        alarmRepo.receiveAlarm(alarm, pushData)
    }
}
