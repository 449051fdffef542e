/*
 * Refreshes second-page weather by passing the timestamp to loadCityWeather.
 */
package com.hihonor.android.totemweather.secondpage.viewmodel

internal suspend fun SecondPageWeatherViewModel.secondPageRefreshCoroutine(timestamp: Long) {
    loadCityWeather(timestamp)
}
