/*
 * Reads every row from the weather alarm content provider while holding the repository mutex and
 * returns the rows as a list. A row that fails to convert is logged with its cursor position and
 * skipped. Any other failure is logged and returns the rows read so far, possibly none. Inner and
 * outer finally blocks close the cursor and release the mutex.
 */
package com.hihonor.android.totemweather

import android.database.Cursor
import com.hihonor.android.totemweather.entity.WeatherAlarm

internal suspend fun WeatherAlarmRepository.getAllAlarms(): List<WeatherAlarm> {
    // The lock is taken before the try, so the outer finally only unlocks a mutex this call
    // actually holds.
    mutex.lock()
    val alarms = ArrayList<WeatherAlarm>()
    var cursor: Cursor? = null
    try {
        try {
            val contentResolver =
                AppContextHolder.getContext().contentResolver
            cursor = contentResolver?.query(
                WeatherAlarm.CONTENT_URI,
                null,
                null,
                null,
                null
            )
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    try {
                        val alarm = WeatherInfoUtils.buildWeatherAlarm(cursor)
                        alarms.add(alarm)
                    } catch (e: Exception) {
                        Logger2.d(
                            "WeatherAlarmRepository",
                            "Cursor conversion failed at position ${cursor.position}: ${e.message}"
                        )
                    }
                }
            }
        } catch (e: Throwable) {
            // Catching Throwable also covers a failed query or a missing resolver; the list then
            // holds only the rows read before the failure.
            Logger2.d("WeatherAlarmRepository", "getAllAlarms error ${e.message}")
        } finally {
            cursor?.close()
        }
    } finally {
        mutex.unlock(null)
    }
    return alarms
}
