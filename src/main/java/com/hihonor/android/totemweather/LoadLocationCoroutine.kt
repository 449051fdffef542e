package com.hihonor.android.totemweather

/**
 * Waits for an active collectJob if one exists, otherwise starts a new collection. The config is
 * read again afterwards and can still be null.
 */
internal suspend fun WeatherRepository.loadLocationCoroutine(): WeatherAlarmConfig? {
    if (getAlarmConfig() == null) {
        val deferred = collectJob
        if (deferred == null) {
            val weatherApplication = WeatherApplication.getInstance()
            startCollecting(weatherApplication).await()
        } else {
            deferred.await()
        }
    }
    return getAlarmConfig()
}
