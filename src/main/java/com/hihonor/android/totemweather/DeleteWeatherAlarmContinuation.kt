package com.hihonor.android.totemweather

import com.hihonor.android.totemweather.entity.WeatherAlarm
import kotlinx.coroutines.sync.withLock

/**
 * Deletes the alarms of [weatherId] from the database while holding the repository lock.
 * Returns the number of deleted rows, null without a content resolver, or Unit on failure.
 */
internal suspend fun WeatherAlarmRepository.deleteWeatherAlarm(weatherId: String): Any? = mutex.withLock {
    // The repository mutex serializes this delete with other work that holds the same lock.
    try {
        AppContextHolder.getContext().contentResolver
            ?.delete(WeatherAlarm.CONTENT_URI, "weather_id=?", arrayOf(weatherId))
    } catch (e: Throwable) {
        Logger2.error("WeatherAlarmRepository", "deleteAlarmInfoFromDb failed : " + e.message)
        // Unit marks a failure, distinct from the null returned when no resolver exists.
        Unit
    }
}
