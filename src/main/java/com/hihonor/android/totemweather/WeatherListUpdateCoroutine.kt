package com.hihonor.android.totemweather

import com.hihonor.android.totemweather.entity.WeatherHourForecast
import com.hihonor.android.totemweather.entity.WeatherInfo
import kotlinx.coroutines.sync.withLock

internal class WeatherListUpdateCoroutine(
    private val repository: WeatherAlarmRepository2,
    private val currentWeatherInfo: WeatherInfo,
    private val hourly: ArrayList<WeatherHourForecast>,
    private val daily: List<WeatherDayForecast>,
) {
    suspend fun invoke() {
        // Update the alarm data while holding the repository's lock.
        getMutex(repository).withLock {
            getRepository(repository).emitAlarmChange(currentWeatherInfo, hourly, daily)
        }
    }
}
