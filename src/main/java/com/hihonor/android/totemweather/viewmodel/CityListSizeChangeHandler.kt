/*
 * Reacts to a changed city list: it picks the display city, reselects it, merges the list on the
 * IO dispatcher and hands the result to the weather view holder; the id must be set before
 * reselectDisplayCity reads it back, and the merge follows that.
 */
package com.hihonor.android.totemweather.viewmodel

import com.hihonor.android.totemweather.Logger2
import com.hihonor.android.totemweather.ExceptionLogger
import com.hihonor.android.totemweather.entity.CityInfo
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 处理城市列表变化：更新 displayCityId、合并城市列表并发送到 LiveData
 */
internal suspend fun SharedViewModel.handleCityListSizeChange(cityList: List<CityInfo>) {
    try {
        val newSize = cityList.size
        val oldSize = displayCityList?.size
        Logger2.logDebug("SharedViewModel", "cityList changed new size :$newSize,old size : $oldSize")

        // When the current city is a location city, the first location entry matches; otherwise
        // the first entry with its city code. With no match the display id becomes 0L.
        val locationCity = cityList.firstOrNull {
            if (getCurrentCityInfo()?.isLocationCity == true) {
                it.isLocationCity
            } else {
                it.cityCode == getCurrentCityInfo()?.mCityCode
            }
        }
        setDisplayCityId(locationCity?.cityId ?: 0L)
        SharedViewModel.reselectDisplayCity(this, getDisplayCityId(), cityList)

        val combined = withContext(Dispatchers.IO) {
            CityListMergeUpdater(this@handleCityListSizeChange, cityList, null).invoke(null, null)
        }
        getWeatherLiveDataView().setValue(combined)
    } catch (e: Exception) {
        // Rethrown so that coroutine cancellation is not logged as an ordinary failure.
        if (e is CancellationException) throw e
        ExceptionLogger.logWithPrefix("handleCityListSizeChange: ", e.message, "SharedViewModel")
    }
}
