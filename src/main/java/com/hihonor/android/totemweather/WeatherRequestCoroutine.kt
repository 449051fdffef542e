/*
 * Passes all seven request arguments to submitVote unchanged and in the same order, and returns
 * its result as Any?.
 */
package com.hihonor.android.totemweather

internal suspend fun WeatherDataSource.weatherRequestCoroutine(
    weatherDataLevel: Int,
    accessToken: String?,
    timeout: Int,
    startDate: String,
    endDate: String,
    xHigherVersion: String,
    token: String
): Any? = submitVote(weatherDataLevel, accessToken, timeout, startDate, endDate, xHigherVersion, token)
