package com.hihonor.android.totemweather

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector of the alarm flow (collectFlowCoroutine): hands each new alarm and each cancelled
 * alarm to the global-reach capsule manager, with the repository's cached alarm config.
 */
internal class AlarmCollector(private val owner: WeatherAlarmRepository2) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val capsule = WarningCapsuleManager.getLazyInstance().value as WarningCapsuleManager
        // The cached config, not the blocking load: the flow runs inside the owner's scope.
        val config = owner.alarmRepository.getAlarmConfig()
        when (value) {
            is AlarmNotify -> capsule.addOrUpdateAlarm(value.weatherInfo, config, value.weatherAlarm, value.oldWeatherAlarm)
            is AlarmCancel -> capsule.updateAlarmConfig(config, value.weatherAlarm)
        }
    }
}
