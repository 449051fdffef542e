/*
 * Builds the travel assistant page from the shared WeatherInfoDataViewModel. execute fetches
 * destination and origin weather side by side, reconciles both with the location city, and drops
 * the destination when both ends match. It then builds an OriginDestinationBean, saves cities,
 * weather and times to whichever stores are set, and publishes contentItems to liveData. Each step
 * reads view model fields written by earlier ones, so the order matters.
 */
package com.hihonor.android.totemweather.viewmodel

import android.content.Context
import android.widget.Toast
import com.hihonor.android.totemweather.DatabaseHelper
import com.hihonor.android.totemweather.DesWeatherRepository
import com.hihonor.android.totemweather.WeatherDetailFactory
import com.hihonor.android.totemweather.LoadState
import com.hihonor.android.totemweather.Logger2
import com.hihonor.android.totemweather.OriginWeatherInfoUseCase
import com.hihonor.android.totemweather.Resource2
import com.hihonor.android.totemweather.TravelAssistantChartBean
import com.hihonor.android.totemweather.TravelAttentionItem
import com.hihonor.android.totemweather.WeatherUtil
import com.hihonor.android.totemweather.OriginDestinationBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import java.util.TimeZone

class WeatherRefreshTask2(
    private val viewModel: WeatherInfoDataViewModel,
    private val context: Context
) {
    /**
     * Runs execute in a new coroutine of the given scope; WeatherInfoDataViewModel.requestTravelInfo
     * starts the task this way.
     */
    fun launchIn(scope: CoroutineScope): Job = scope.launch { execute(this) }

    /** 执行旅程天气刷新任务，异步获取并组合两侧天气与默认关注图表 */
    suspend fun execute(scope: CoroutineScope) {
        Logger2.debug("SecondPageViewModel", "start request weather data")
        val currentData = viewModel
        // Both fetches start before either await, so they can overlap; first is the destination,
        // second the origin. A fetch that throws rethrows at its await and cancels the scope.
        val firstWeatherTask = scope.async { TravelAssistantWeatherFetchTask(currentData).execute() }
        val secondWeatherTask = scope.async { LegacyWeatherFetchTask(currentData).execute() }
        currentData.secondWeatherInfo = secondWeatherTask.await()
        currentData.firstWeatherInfo = firstWeatherTask.await()
        val firstWeatherInfo = currentData.firstWeatherInfo
        if (firstWeatherInfo != null) {
            // A null city makes isLocation false.
            firstWeatherInfo.isLocation = currentData.desCity?.isLocationCity() == true
        }
        val secondWeatherInfo = currentData.secondWeatherInfo
        if (secondWeatherInfo != null) {
            secondWeatherInfo.isLocation = currentData.oriCity?.isLocationCity() == true
        }
        // contentItems is rebuilt on each run, so beans from an earlier run are dropped.
        currentData.contentItems.clear()
        val oriCityInfo = currentData.oriCity
        // Reading the city before syncLocationCity and assigning it after means the field keeps
        // the same reference whatever the call assigns to it.
        WeatherInfoDataViewModel.syncLocationCity(currentData, currentData.secondWeatherInfo, oriCityInfo)
        currentData.oriCity = oriCityInfo
        val desCityInfo = currentData.desCity
        WeatherInfoDataViewModel.syncLocationCity(currentData, currentData.firstWeatherInfo, desCityInfo)
        currentData.desCity = desCityInfo
        val isSameCity =
            WeatherInfoDataViewModel.checkSameCity(currentData, currentData.oriCity, currentData.desCity)
        // When both ends are the same city, the destination and its weather are cleared, so later
        // steps build, save and cache only the origin; message 5 is shown as a short toast.
        if (isSameCity) {
            currentData.desCity = null
            currentData.firstWeatherInfo = null
            Toast.makeText(
                context, viewModel.errorMessages.get(5) as CharSequence?, 0).show()
        }
        WeatherInfoDataViewModel.checkDataRefresh(currentData)
        val frontendDataModels: OriginDestinationBean = WeatherDetailFactory.buildOriginDestinationBean(
            currentData.desCity?.let { WeatherInfoDataViewModel.getDisplayCityName(it) },
            currentData.oriCity?.let { WeatherInfoDataViewModel.getDisplayCityName(it) },
            TimeZone.getDefault(), currentData.desStorage,
            currentData.oriStorage, currentData.desCity)
        // Times come from the bean, which was built from the default time zone and both storages.
        currentData.oriTime = frontendDataModels.oriTimeMills
        currentData.desTime = frontendDataModels.desTimeMills
        currentData.contentItems.add(frontendDataModels)
        val secondInfo = currentData.secondWeatherInfo
        if (secondInfo != null) {
            // The bean's resolved names overwrite stateNameCn: the origin name on the second info,
            // the destination name on the first.
            secondInfo.stateNameCn = frontendDataModels.oriCity
        }
        val firstInfo = currentData.firstWeatherInfo
        if (firstInfo != null) {
            firstInfo.stateNameCn = frontendDataModels.desCity
        }
        val desCityStorage = currentData.desStorage
        // desStorage and oriStorage gate the city and time saves, while travelInfoStore and
        // travelStorage gate the weather caches; a destination cleared above is passed as null.
        if (desCityStorage != null) {
            DatabaseHelper.saveDesCityInfo(
                currentData.desCity
            )
        }
        val oriCityStorage = currentData.oriStorage
        if (oriCityStorage != null) {
            DatabaseHelper.saveOriginCityInfo(
                currentData.oriCity
            )
        }
        val originStore = currentData.travelInfoStore
        if (originStore != null) {
            OriginWeatherInfoUseCase.cacheOriginWeather(
                currentData.secondWeatherInfo
            )
        }
        val desStore = currentData.travelStorage
        if (desStore != null) {
            DesWeatherRepository.saveDesWeatherCache(
                currentData.firstWeatherInfo
            )
        }
        val desTimeStorage = currentData.desStorage
        if (desTimeStorage != null) {
            DatabaseHelper.saveDesCityTime(
                frontendDataModels.desTimeMills
            )
        }
        val oriTimeStorage = currentData.oriStorage
        if (oriTimeStorage != null) {
            DatabaseHelper.saveOriginCityTime(
                frontendDataModels.oriTimeMills
            )
        }

        frontendDataModels.loadingState = WeatherInfoDataViewModel.computeLoadingState(
            currentData, currentData.oriCity, currentData.desCity,
            currentData.firstWeatherInfo, currentData.secondWeatherInfo,
            frontendDataModels
        )
        // A non-null weatherCache only marks the travel button as clicked.
        if (currentData.weatherCache != null) {
            WeatherUtil.markTravelButtonClicked()
        }
        // Any state but LOADED or NOT_CLICKABLE appends the chart and attention item from
        // buildRequestPair and publishes without a toast; the casts throw if the pair holds other
        // types.
        if (frontendDataModels.loadingState !== LoadState.LOADED &&
            frontendDataModels.loadingState !== LoadState.NOT_CLICKABLE
        ) {
            val requestPair = WeatherInfoDataViewModel.buildRequestPair(
                currentData, context, true, currentData.needsRefresh
            )
            currentData.contentItems.add(
                requestPair.first as TravelAssistantChartBean
            )
            currentData.contentItems.add(requestPair.second as TravelAttentionItem)
            currentData.liveData.value = Resource2(currentData.contentItems)
            return
        }
        // Reached only for LOADED or NOT_CLICKABLE: the list holds just the bean, and message 6 is
        // toasted after publishing.
        currentData.liveData.value = Resource2(currentData.contentItems)
        Toast.makeText(
            context, viewModel.errorMessages.get(6) as CharSequence?, 0).show()
    }
}
