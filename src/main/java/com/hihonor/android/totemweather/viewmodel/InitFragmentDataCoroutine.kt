/*
 * Initializes weather data for a city on the home screen. It loads the home city, the stored
 * weather and the monitored-city check on Dispatchers.IO, and publishes a success UI state when
 * weather exists. It then decides whether the auto-update interval has passed. Finally it either
 * triggers a weather refresh for a monitored city or, when no refresh happens, fetches the home
 * rain map. Location cities also consult the first-load flag and the city-merge preference.
 */
package com.hihonor.android.totemweather.viewmodel

import android.content.Context
import kotlinx.coroutines.withContext

import com.hihonor.android.totemweather.ActionTracker
import com.hihonor.android.totemweather.LogUtils
import com.hihonor.android.totemweather.PreferenceStore
import com.hihonor.android.totemweather.WeatherHome
import com.hihonor.android.totemweather.WeatherHomeUiStateSuccess
import com.hihonor.android.totemweather.WeatherSettings
import com.hihonor.android.totemweather.entity.CityInfo
import com.hihonor.android.totemweather.entity.WeatherInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

private const val TAG = "WeatherDataViewModel"

/**
 * Runs InitFragmentDataCoroutine in the given scope; WeatherDataViewModel.loadWeatherDetail starts it this way.
 */
fun launchInitFragmentData(
  scope: CoroutineScope,
  context: Context,
  cityInfo: CityInfo,
  viewModel: WeatherDataViewModel
): Job = scope.launch { InitFragmentDataCoroutine(context, cityInfo, viewModel) }

internal suspend fun InitFragmentDataCoroutine(
  context: Context,
  cityInfo: CityInfo,
  weatherHomeViewModel: WeatherDataViewModel
) {
  // Contexts other than WeatherHome return without doing anything.
  if (context is WeatherHome) { // 首页
    ActionTracker.track()
    val gpsCityInfo: CityInfo? = withContext(Dispatchers.IO) {
      HomeCityLoader(null).invoke(null, null) as CityInfo?
    }

    // Finding a home city clears the home-city dialog setting.
    if (gpsCityInfo != null) {
      WeatherSettings.clearShowHomeCityDialog(context)
    }

    val weatherInfo: WeatherInfo? = withContext(Dispatchers.IO) {
      CityWeatherQuery(cityInfo, null).invoke(null, null) as WeatherInfo?
    }

    if (weatherInfo != null) {
      // When no weather is found, the existing UI state is left unchanged.
      weatherHomeViewModel.mutableState.value = WeatherHomeUiStateSuccess(cityInfo.cityId,
        cityInfo, weatherInfo,
        context.isMinorEnable(), context.isGpsOpen())
    }

    /**
     * 检测自动更新的间隔是否到了， 否则不更新。
     */
    val needAutoUpdate = if (WeatherSettings.isAutoUpdate(context)) {
      // The interval check runs only when weather exists, its status is not 4096, and either the
      // city is neither a location city nor a home city, or the status is 1. Every other case with
      // auto update on counts as needing an update, including null weather.
      if (weatherInfo != null && weatherInfo.mStatus != 4096
        && (!cityInfo.isLocationCity() && !cityInfo.isHomeCity() || weatherInfo.mStatus == 1)) {
        // 更新间隔为小时数，换算为毫秒
        val interval = WeatherSettings.getUpdateIntervalTime(context) * 3600000L
        // Taking the absolute value lets a stored time in the future also count as elapsed. With a
        // 2-hour interval, data updated 3 hours earlier needs an update.
        val elapsed = Math.abs((System.currentTimeMillis() - weatherInfo.mUpdateTime).toDouble()).toLong()
        val currentTimeMillis = System.currentTimeMillis()
        val updateTime = weatherInfo.mUpdateTime
        LogUtils.info(TAG, "interval = " + interval + " ,cur = " + currentTimeMillis +
                " ,update time = " + updateTime + " ,isNeedAutoUpdateNow = " + (elapsed > interval))
        WeatherSettings.isAutoUpdate(context) && elapsed > interval
      } else {
        true
      }
    } else {
      // With auto update off, the result is always false.
      false
    }

    // 判断数据是否是无效数据
    val invalidData = weatherInfo == null || weatherInfo.isDefaultInvalidData

    val hasContainsCityInfo: Boolean = withContext(Dispatchers.IO) {
      MonitorCityContainsCheck(cityInfo, null).invoke(null, null) as Boolean
    }

    // 如果当前为定位城市
    if (cityInfo.isLocationCity()) {
      val isCityMerge = PreferenceStore.getBoolean(
        null,
        "IS_CITY_LIST_MERGE", false)
      // && binds tighter than ||. In this branch isLocationCity() is already true, so the result
      // is simply isFirstLoad or needAutoUpdate.
      val needRefresh = (invalidData || cityInfo.isLocationCity())
              && WeatherDataViewModel.isFirstLoad(weatherHomeViewModel) || needAutoUpdate
      LogUtils.info(TAG, "initFragmentData, locationCity, autoRefresh = " +
              needAutoUpdate + ", weatherInvalidData = " +
              invalidData + ", isDataLoadedFirst = " +
              WeatherDataViewModel.isFirstLoad(weatherHomeViewModel) +
              ", needRefresh = " + needRefresh + "cityMerged = " +
              isCityMerge)
      // A refresh happens only for a city found among the monitored cities.
      if (needRefresh && hasContainsCityInfo) {
        // After a city-list merge, valid data without an auto update skips the refresh but still
        // marks the first load.
        if (isCityMerge && !invalidData && !needAutoUpdate) {
          WeatherDataViewModel.setFirstLoad(weatherHomeViewModel)
          return
        }
        WeatherDataViewModel.refreshWeather(weatherHomeViewModel, cityInfo, context, false)
        WeatherDataViewModel.setFirstLoad(weatherHomeViewModel)
      } else {
        if (WeatherDataViewModel.needRefreshHomeRainMap(weatherHomeViewModel, context, cityInfo,
                  weatherInfo)
        ) {
          // The coroutine suspends until fetchHomeRainMap resumes the continuation, unless that
          // call returns a value other than the suspension marker, in which case execution
          // continues at once.
          suspendCoroutineUninterceptedOrReturn<Any?> {
            WeatherDataViewModel.fetchHomeRainMap(context, cityInfo, weatherInfo, weatherHomeViewModel, it)
          }
        }
      }
    } else {
      LogUtils.info(TAG, "initFragmentData, not locationCity, weatherInvalidData = " +
              invalidData + ", autoRefresh = " + needAutoUpdate)
      // 校验非定位城市的当前城市是否需要重新请求
      if ((invalidData || needAutoUpdate) && hasContainsCityInfo) {
        WeatherDataViewModel.refreshWeather(weatherHomeViewModel, cityInfo, context, false)
      } else {
        if (WeatherDataViewModel.needRefreshHomeRainMap(weatherHomeViewModel, context, cityInfo,
                  weatherInfo)
        ) {
          suspendCoroutineUninterceptedOrReturn<Any?> {
            WeatherDataViewModel.fetchHomeRainMap(context, cityInfo, weatherInfo, weatherHomeViewModel, it)
          }
        }
      }
    }
  }
}
