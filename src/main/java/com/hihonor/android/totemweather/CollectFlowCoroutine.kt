/*
 * Collects the repository's alarm flow into an AlarmCollector for this repository; typed Nothing,
 * it never returns normally.
 */
package com.hihonor.android.totemweather

internal suspend fun WeatherAlarmRepository2.collectFlowCoroutine(): Nothing {
    val repository = alarmRepository
    repository.getAlarmFlow().collect(AlarmCollector(this@collectFlowCoroutine))
}
