/*
 * Refreshes shared city state after a city is deleted or transformed. execute runs
 * DisplayCityListUpdater on the IO dispatcher and passes its item to processResult. processResult
 * copies a CityData snapshot or a NoCityData reset into SharedViewModel, then publishes the item.
 * Exceptions in either step are only logged.
 */
package com.hihonor.android.totemweather.viewmodel

import com.hihonor.android.totemweather.BaseWeatherItem
import com.hihonor.android.totemweather.CityData
import com.hihonor.android.totemweather.LogUtils
import com.hihonor.android.totemweather.Logger2
import com.hihonor.android.totemweather.NoCityData
import kotlinx.coroutines.Dispatchers

class DelOrTransCityInfoTask(
    private val sharedViewModel: SharedViewModel,
    private val isDelete: Boolean
) {
    /**
     * 执行删除或转换城市信息的异步任务
     */
    suspend fun execute() {
        try {
            val list = sharedViewModel.getDisplayCityList()
            // A null or empty display list, or no current city, skips the update and publishes
            // nothing.
            if (list != null && list.isNotEmpty() && sharedViewModel.getCurrentCityInfo() != null) {
                // processResult runs back on the caller's dispatcher, which matters because
                // LiveData.value must be set on the main thread.
                val result = kotlinx.coroutines.withContext(Dispatchers.IO) {
                    DisplayCityListUpdater(sharedViewModel, isDelete, null).invoke(null, null) as BaseWeatherItem?
                }
                processResult(result)
            }
        } catch (e: Exception) {
            LogUtils.logConcatStrings("onDelOrTransCityInfo: ", e.message, "SharedViewModel")
        }
    }

    /**
     * 处理结果
     * @param result 异步任务的结果
     */
    private fun processResult(result: BaseWeatherItem?) {
        try {
            if (result is CityData) {
                sharedViewModel.setDisplayCityId(result.cityIndex)
                sharedViewModel.setDisplayCityIndex(result.currentCityPos)
                sharedViewModel.setCurrentCityInfo(result.curCityInfo)
                sharedViewModel.setCurrentWeatherInfo(result.weatherInfo)
                // Coordinates are copied only when both values just set are non-null; for example,
                // a CityData with weather but no city leaves the weather coordinates as they were.
                if (sharedViewModel.getCurrentWeatherInfo() != null && sharedViewModel.getCurrentCityInfo() != null) {
                    sharedViewModel.getCurrentWeatherInfo()?.mCityLat = sharedViewModel.getCurrentCityInfo()?.mCityLat
                    sharedViewModel.getCurrentWeatherInfo()?.mCityLon = sharedViewModel.getCurrentCityInfo()?.mCityLon
                }
                sharedViewModel.setDisplayCityList(result.curCityInfoList)
                sharedViewModel.monitorCityList = result.monitorCityList
                sharedViewModel.setWeatherInfoList(result.weatherInfoList)
            }
            // NoCityData resets to id -1, index 0 and null city, weather and lists;
            // monitorCityList is left unchanged.
            if (result is NoCityData) {
                sharedViewModel.setDisplayCityId(-1L)
                sharedViewModel.setCurrentCityInfo(null)
                sharedViewModel.setCurrentWeatherInfo(null)
                sharedViewModel.setDisplayCityIndex(0)
                sharedViewModel.setDisplayCityList(null)
                sharedViewModel.setWeatherInfoList(null)
            }
            // Any non-null item is published, even one that matches neither branch.
            if (result != null) {
                sharedViewModel.getWeatherLiveDataView().value = result
            }
            Logger2.info("SharedViewModel", "onDelOrTransCityInfo: $result")
        } catch (e: Exception) {
            LogUtils.logConcatStrings("onDelOrTransCityInfo: ", e.message, "SharedViewModel")
        }
    }
}
