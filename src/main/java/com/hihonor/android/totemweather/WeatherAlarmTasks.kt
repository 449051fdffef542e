@file:JvmName("WeatherAlarmTasks")

package com.hihonor.android.totemweather

import com.hihonor.android.totemweather.entity.WeatherAlarm
import com.hihonor.android.totemweather.entity.WeatherInfo
import com.hihonor.android.totemweather.entity.alarm.WeatherAlarmConfig
import com.hihonor.android.totemweather.push.Alarm
import com.hihonor.android.totemweather.push.PushData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/*
 * Entry points for WeatherAlarmRepository2 (Java): each starts one of its suspend tasks in the
 * owner's scope and returns at once.
 */

/** Collects the repository's alarm flow for as long as the scope lives. */
fun launchAlarmCollect(scope: CoroutineScope, owner: WeatherAlarmRepository2): Job =
    scope.launch { owner.collectFlowCoroutine() }

/** Hands a pushed alarm to the repository. */
fun launchAlarmSync(scope: CoroutineScope, owner: WeatherAlarmRepository2, data: PushData, alarm: Alarm): Job =
    scope.launch { alarmSync(owner, data, alarm) }

/** Cancels the given alarms under the owner's switch lock. */
fun launchLockedSync(scope: CoroutineScope, owner: WeatherAlarmRepository2, alarms: ArrayList<WeatherAlarm>): Job =
    scope.launch { lockedSync(owner, alarms) }

/** Emits a city's alarm change (new against stored alarms) under the repository's lock. */
fun launchWeatherListUpdate(
    scope: CoroutineScope,
    owner: WeatherAlarmRepository2,
    weatherInfo: WeatherInfo,
    alarms: ArrayList<WeatherAlarm>,
    configs: List<WeatherAlarm>?
): Job = scope.launch { WeatherListUpdateCoroutine(owner, weatherInfo, alarms, configs).invoke() }

/**
 * Loads the alarm config on the calling thread: starts the repository's config load and waits
 * for it, as the location load does before it reads the config.
 */
fun loadAlarmConfigBlocking(repository: WeatherAlarmRepository): WeatherAlarmConfig? = runBlocking {
    repository.startCollecting(WeatherApplication.getInstance()).await()
    repository.getAlarmConfig()
}
