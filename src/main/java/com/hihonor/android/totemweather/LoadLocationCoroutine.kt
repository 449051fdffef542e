/*
 * Returns the alarm config, loading it first if it is absent. An already running collect job is
 * awaited; otherwise collection is started with the application instance and that job is awaited.
 * The result can still be null if collection sets no config.
 */
package com.hihonor.android.totemweather

import com.hihonor.android.totemweather.entity.alarm.WeatherAlarmConfig

internal suspend fun WeatherAlarmRepository.loadLocationCoroutine(): WeatherAlarmConfig? {
    if (getAlarmConfig() == null) {
        val deferred = WeatherAlarmRepository.getCollectJob(this)
        if (deferred == null) {
            val weatherApplication = WeatherApplication.getInstance()
            startCollecting(weatherApplication).await()
        } else {
            deferred.await()
        }
    }
    return getAlarmConfig()
}
