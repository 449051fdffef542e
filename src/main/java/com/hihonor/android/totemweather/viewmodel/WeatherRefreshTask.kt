/*
 * Rebuilds the origin-destination content list. It loads both cities in parallel and drops one
 * side when checkSameCity reports them equal. It then loads both weathers in parallel, builds the
 * content bean and its loading state, may persist the results, and publishes contentItems. Each
 * step reads the view model fields (desCity, oriCity, firstWeatherInfo, secondWeatherInfo) that
 * the step before it wrote. Inside coroutineScope, a failure or timeout in any async child cancels
 * the others and propagates to the caller.
 */
package com.hihonor.android.totemweather.viewmodel

import android.content.Context
import com.hihonor.android.totemweather.DatabaseHelper
import com.hihonor.android.totemweather.DesWeatherRepository
import com.hihonor.android.totemweather.WeatherDetailFactory
import com.hihonor.android.totemweather.Logger2
import com.hihonor.android.totemweather.OriginWeatherInfoUseCase
import com.hihonor.android.totemweather.LoadState
import com.hihonor.android.totemweather.Resource2
import com.hihonor.android.totemweather.entity.CityInfo
import com.hihonor.android.totemweather.WeatherUtil
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import java.util.TimeZone

private const val TAG = "SecondPageViewModel"

/**
 * 并发加载目的地与原点城市及其天气，生成内容项并发布到 LiveData
 */
internal suspend fun WeatherInfoDataViewModel.refreshWeatherTask(cityInfo: CityInfo?, context: Context, loadType: Boolean, isAutoLocate: Boolean) {
    coroutineScope {
        // Cleared first so items from an earlier run never mix with this run's items.
        contentItems.clear()
        // A null cityInfo gives a null destination without any lookup.
        val jobDes = async { cityInfo?.let { CityInfoLookupCoroutine(this@refreshWeatherTask, it) } }
        val jobOri = async { loadOriginCityInfo() }
        desCity = jobDes.await()
        oriCity = jobOri.await()

        if (WeatherInfoDataViewModel.checkSameCity(this@refreshWeatherTask, desCity, oriCity)) {
            // With cityType 16 the origin side is dropped and its stored info and weather are
            // cleared. For any other type, or a null cityInfo, the destination side is cleared
            // instead.
            if (cityInfo != null && cityInfo.cityType == 16) {
                oriCity = null
                oriStorage?.let { DatabaseHelper.saveOriginCityInfo(null) }
                travelInfoStore?.let { OriginWeatherInfoUseCase.cacheOriginWeather(null) }
            } else {
                desCity = null
                desStorage?.let { DatabaseHelper.saveDesCityInfo(null) }
                travelStorage?.let { DesWeatherRepository.saveDesWeatherCache(null) }
            }
        }

        // Started only after the same-city check, so the loaders see the cleared desCity or
        // oriCity.
        val jobDesWeather = async { delayedDesWeatherCache(isAutoLocate) }
        val jobOriWeather = async { delayedOriginWeatherCache(isAutoLocate) }
        firstWeatherInfo = jobDesWeather.await()
        secondWeatherInfo = jobOriWeather.await()

        WeatherInfoDataViewModel.checkDataRefresh(this@refreshWeatherTask)
        val desCityName = desCity?.let { WeatherInfoDataViewModel.getDisplayCityName(it) }
        val oriCityName = oriCity?.let { WeatherInfoDataViewModel.getDisplayCityName(it) }
        val content = WeatherDetailFactory.buildOriginDestinationBean(
            desCityName, oriCityName, TimeZone.getDefault(),
            desStorage, oriStorage, desCity
        )
        oriTime = content.oriTimeMills
        desTime = content.desTimeMills
        contentItems.add(content)

        // Both weather infos take the city names that the content bean settled on.
        secondWeatherInfo?.stateNameCn = content.oriCity
        firstWeatherInfo?.stateNameCn = content.desCity
        content.setLoadingState(WeatherInfoDataViewModel.computeLoadingState(this@refreshWeatherTask, oriCity, desCity, firstWeatherInfo, secondWeatherInfo, content))

        // This is the cache loaders' gate without isAutoLocate. Only when it holds are times,
        // cities and weathers saved for a later cached load.
        if (weatherCache != null && WeatherUtil.isTravelButtonFirstClicked()) {
            desStorage?.let { DatabaseHelper.saveDesCityTime(desTime) }
            oriStorage?.let { DatabaseHelper.saveOriginCityTime(oriTime) }
            desStorage?.let { DatabaseHelper.saveDesCityInfo(desCity) }
            oriStorage?.let { DatabaseHelper.saveOriginCityInfo(oriCity) }
            travelInfoStore?.let { OriginWeatherInfoUseCase.cacheOriginWeather(secondWeatherInfo) }
            travelStorage?.let { DesWeatherRepository.saveDesWeatherCache(firstWeatherInfo) }
        }

        // LOADED and NOT_CLICKABLE publish only the content item and return. Any other state first
        // appends the two request items from buildRequestPair.
        if (content.loadingState == LoadState.LOADED || content.loadingState == LoadState.NOT_CLICKABLE) {
            liveData.setValue(Resource2(contentItems))
            return@coroutineScope
        }
        val isRefresh = WeatherInfoDataViewModel.isNeedsRefresh(this@refreshWeatherTask)
        val requestPair = WeatherInfoDataViewModel.buildRequestPair(this@refreshWeatherTask, context, loadType, isRefresh)
        contentItems.add(requestPair.first)
        contentItems.add(requestPair.second)
        liveData.setValue(Resource2(contentItems))
        Logger2.logDebug(TAG, "desCityInfo: ${desCity?.mStateName_cn}oriCityInfo: ${oriCity?.mStateName_cn}")
    }
}
