/*
 * Returns null when the model has no desStorage; otherwise it returns DatabaseHelper's stored
 * CityInfo for the given city.
 */
package com.hihonor.android.totemweather.viewmodel

import com.hihonor.android.totemweather.DatabaseHelper
import com.hihonor.android.totemweather.entity.CityInfo

internal suspend fun CityInfoLookupCoroutine(model: WeatherInfoDataViewModel, cityInfo: CityInfo): CityInfo? {
    // 重新查找下数据
    if (model.desStorage == null) {
        return null
    }

    return DatabaseHelper.getDesCityInfo(cityInfo)
}
