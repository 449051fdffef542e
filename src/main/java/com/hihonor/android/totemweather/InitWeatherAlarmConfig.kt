package com.hihonor.android.totemweather

import android.content.Context
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * 初始化天气告警配置，已有配置时跳过
 */
class InitWeatherAlarmConfig(
    private val context: Context?,
    private val repository: WeatherAlarmRepository
) {

    suspend fun run() {
        if (context == null) {
            Logger2.e("WeatherAlarmRepository", "context is null")
            return
        }
        // Holding the repository mutex makes the null check and the store one step, so concurrent
        // runs load and set the config only once.
        repository.mutex.withLock {
            val config = repository.getAlarmConfig()
            if (config == null) {
                repository.setAlarmConfig(withContext(tn.b() + ki0.b) {
                    AlarmConfigLoader(context).load()
                })
                Logger2.d("WeatherAlarmRepository", "initWeatherAlarmConfig is success")
            }
        }
    }
}
