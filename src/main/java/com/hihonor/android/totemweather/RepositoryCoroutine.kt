/*
 * Suspends on loadInitialAlarms for this repository and returns its result untyped.
 */
package com.hihonor.android.totemweather

internal suspend fun WeatherAlarmRepository.repositoryCoroutine(): Any? {
    return loadInitialAlarms()
}
