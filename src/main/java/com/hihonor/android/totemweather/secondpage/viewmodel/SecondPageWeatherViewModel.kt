package com.hihonor.android.totemweather.secondpage.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.hihonor.android.totemweather.AppContextHolder
import com.hihonor.android.totemweather.Logger2
import com.hihonor.android.totemweather.NetWorkErrorEntity
import com.hihonor.android.totemweather.TabAssetsManager
import com.hihonor.android.totemweather.WeatherConfigRepo
import com.hihonor.android.totemweather.entity.CityInfo
import com.hihonor.android.totemweather.entity.WeatherInfo
import com.hihonor.android.totemweather.secondpage.assets.WeatherVendorTabConfig
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class SecondPageWeatherViewModel(application: Application) : AndroidViewModel(application) {

    private val appContext: Application = application
    /**
     * SupervisorJob isolates failures between launched loads, and the handler logs them instead of
     * crashing.
     */
    private val scope = CoroutineScope(
        SupervisorJob() + Dispatchers.Main.immediate +
                CoroutineExceptionHandler { _, throwable ->
                    Logger2.w("SecondPageWeatherViewModel", "SecondPageWeatherViewModel  ex: $throwable")
                }
    )
    private val repository = WeatherConfigRepo()
    private val weatherInfoEvent = SingleLiveEvent<Any?>()
    private val mutableCityInfo = MutableLiveData<CityInfo?>()
    private val mutableWeatherList = MutableLiveData<Any?>()
    private val mutableNetworkError = MutableLiveData<Any?>()
    /**
     * The navigation bar height; 0 until a window reports it (BaseFragmentActivity gets it only in the
     * blur mode, and the detail page is fullscreen), since the web cards size themselves from it.
     */
    private val mutableTabPosition = MutableLiveData<Int>(0)
    private val cityEvent = SingleLiveEvent<Any?>()
    /**
     * Starts as (false, -1): not loading, with no refresh tag.
     */
    private val mutableLoadState = MutableLiveData(Pair(false, -1))
    val weatherInfoEventLive: SingleLiveEvent<Any?> = weatherInfoEvent
    val cityInfoLive: MutableLiveData<CityInfo?> = mutableCityInfo
    val weatherListLive: MutableLiveData<Any?> = mutableWeatherList
    val networkErrorLive: MutableLiveData<Any?> = mutableNetworkError
    val tabPositionLive: MutableLiveData<Int> = mutableTabPosition
    var tabTag = ""
    var selectedIndex = 0
    var pendingIndex = 0
    var scrollPosition = -1
    /**
     * Only loadWeather and loadCityWeather write this.
     */
    var lastLocation: Pair<*, *>? = null
        private set
    val cityEventLive: SingleLiveEvent<Any?> = cityEvent
    /**
     * The paired city event for the activity, which finishes on a missing city: each one-shot
     * event reaches one observer, and cityEventLive is the travel assistant's.
     */
    val finishEvent = SingleLiveEvent<Any?>()
    val loadStateLive: MutableLiveData<Pair<Boolean, Int>> = mutableLoadState

    fun getVendorTabConfig(): WeatherVendorTabConfig {
        return (TabAssetsManager.getLazyProvider().value as TabAssetsManager).getOrLoadTabConfig(appContext)
    }

    override fun onCleared() {
        super.onCleared()
        scope.cancel()
        // Clears the same shared cache that SecondPageAdViewModel.onCleared clears.
        SecondaryAdsManager.instance.clearCache() // 退出时清理缓存
    }

    fun loadWeather() {
        scope.launch {
            lastLocation = repository.requestDetailPageCache(appContext) as Pair<*, *>?
        }
    }

    fun refreshTab(refreshTag: Int) {
        scope.launch {
            // Called on the main thread, this sets the value right away. From another thread it is
            // posted to main first.
            mutableLoadState.value = Pair(true, refreshTag)
        }
    }

    fun loadCityWeatherById(cityId: Long) {
        scope.launch {
            loadCityWeather(cityId)
        }
    }

    // 查询城市与天气数据，并分发到各 LiveData
    suspend fun loadCityWeather(cityId: Long) {
        val cityInfo: CityInfo? = repository.queryCityInfo(cityId, appContext)
        // Weather is queried only when the city exists. A null city still publishes null city and
        // weather below.
        val weatherInfo: WeatherInfo? = if (cityInfo == null) {
            null
        } else {
            repository.queryWeatherInfo(appContext, cityInfo)
        }
        lastLocation = repository.requestDetailPageCache(appContext) as Pair<*, *>?
        repository.enterSecondPage(cityInfo)
        // Copies the city's coordinates onto the weather before the tide fetch reads it.
        weatherInfo?.mCityLat = cityInfo?.mCityLat
        weatherInfo?.mCityLon = cityInfo?.mCityLon
        // The tide list; like the repository's fetch, it is null without a city or weather.
        val list = if (cityInfo == null || weatherInfo == null) {
            null
        } else {
            repository.requestDetailPage(appContext, cityInfo, weatherInfo)
        }
        // Publishes in order: the list, then the city, then the weather event, then the paired
        // city event (and its copy for the activity).
        mutableWeatherList.value = list
        mutableCityInfo.value = cityInfo
        weatherInfoEvent.value = weatherInfo
        cityEvent.value = Pair(cityInfo, weatherInfo)
        finishEvent.value = cityEvent.value
        if (!AppContextHolder.isNetworkConnected(appContext)) {
            mutableNetworkError.value = NetWorkErrorEntity()
        }
        // The page data (ForecastData) for the fragments' weather observer; it needs a city and
        // its weather, so without them the state set above stays.
        if (cityInfo != null && weatherInfo != null) {
            @Suppress("UNCHECKED_CAST")
            mutableNetworkError.value = repository.loadSecondPageData(
                cityInfo, weatherInfo, (list as? List<Any>).orEmpty(), appContext
            )
        }
    }

    /**
     * 更新 Tab 位置
     *
     * @param position Tab 位置
     */
    fun setTabPosition(position: Int) { // 更新 Tab 位置
            mutableTabPosition.value = position
    }

    /**
     * Keeps the allergy type the user paged to, so a recreated AllergyContainerFragment opens on it.
     */
    fun selectAllergyType(allergyType: String?) {
        tabTag = allergyType ?: ""
    }

    /**
     * Keeps the alert page the user paged to; MultiSecondTabFragment reads it back as its selected alarm.
     */
    fun selectAlertTab(position: Int) {
        selectedIndex = position
    }

    /**
     * Keeps the life index type the user paged to; MultiSecondTabFragment reopens on it when it is above 0.
     */
    fun selectLifeIndexType(lifeIndexType: Int) {
        pendingIndex = lifeIndexType
    }
}
