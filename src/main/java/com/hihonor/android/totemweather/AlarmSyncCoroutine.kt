package com.hihonor.android.totemweather

import com.hihonor.android.totemweather.push.Alarm
import com.hihonor.android.totemweather.push.PushData
import kotlinx.coroutines.withContext

internal suspend fun alarmSync(
    owner: WeatherAlarmRepository2,
    pushData: PushData,
    alarm: Alarm
) {
    val alarmRepo = WeatherAlarmRepository2.getRepository(owner)
    // Runs accept on the holder's dispatcher; its result is discarded.
    withContext(CoroutineContextHolder.dispatcher()) {
        return@withContext accept(alarm, alarmRepo, pushData)
    }
}
