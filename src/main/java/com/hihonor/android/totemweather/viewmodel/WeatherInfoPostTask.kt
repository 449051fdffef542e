/*
 * Loads weather for one city and pushes a loading UI state to WeatherDataViewModel. execute
 * returns at once unless the context is a WeatherHome, then runs WeatherInfoLoader on the IO
 * dispatcher. It builds WeatherHomeUiStateLoading from the city, its weather and the home screen's
 * isMinorEnable and isGpsOpen flags.
 */
package com.hihonor.android.totemweather.viewmodel

import android.content.Context
import com.hihonor.android.totemweather.WeatherHome
import com.hihonor.android.totemweather.WeatherHomeUiStateLoading
import com.hihonor.android.totemweather.entity.CityInfo
import com.hihonor.android.totemweather.entity.WeatherInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class WeatherInfoPostTask(
    private val context: Context,
    private val cityInfo: CityInfo,
    private val weatherViewModel: WeatherDataViewModel
) {
    /**
     * Runs execute in the given scope; WeatherDataViewModel.loadHomeWeather starts the task this way.
     */
    fun launchIn(scope: CoroutineScope): Job = scope.launch { execute() }

    /**
     * 执行加载任务
     * 
     * 切换调度器加载天气信息，加载成功后更新UI状态
     */
    suspend fun execute() {
        // 检查Context是否为WeatherHome
        if (context !is WeatherHome) {
            return
        }
        
        // 切换调度器加载天气信息
        val weatherInfo = kotlinx.coroutines.withContext(Dispatchers.IO) {
            WeatherInfoLoader(cityInfo, null).invoke(null, null) as WeatherInfo?
        }
        
        // 更新UI状态
        if (weatherInfo != null) {
            // A null load leaves mutableState as it was; the WeatherHome check above smart-casts
            // context so its flags can be read here.
            weatherViewModel.mutableState.value = WeatherHomeUiStateLoading(
                cityInfo.cityId,
                cityInfo,
                weatherInfo,
                context.isMinorEnable,
                context.isGpsOpen
            )
        }
    }
}
