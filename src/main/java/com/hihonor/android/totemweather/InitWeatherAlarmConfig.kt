/*
 * Loads the weather alarm config once, and only when the repository holds none.
 */
package com.hihonor.android.totemweather

import android.content.Context
import com.hihonor.android.totemweather.entity.alarm.WeatherAlarmConfig
import kotlinx.coroutines.Dispatchers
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
        // Holding the repository mutex across both the check and the set stops two concurrent runs
        // from both loading. The load itself runs on the IO dispatcher.
        repository.mutex.withLock {
            val config = repository.getAlarmConfig()
            if (config == null) {
                repository.setAlarmConfig(withContext(Dispatchers.IO) {
                    AlarmConfigLoader(context, null).invokeSuspend(Unit2.INSTANCE) as WeatherAlarmConfig?
                })
                Logger2.d("WeatherAlarmRepository", "initWeatherAlarmConfig is success")
            }
        }
    }
}
