package com.hihonor.android.totemweather

/**
 * Returns the result of loadInitialAlarms unchanged.
 */
internal suspend fun WeatherRepository.repositoryCoroutine(): Any? {
    return loadInitialAlarms()
}
