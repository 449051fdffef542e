/*
 * Holds ad state for the weather second page: per-tab ad slot heights, bind parameters, and
 * LiveData for ad data and load success. Every ad request, cache lookup and cache clear goes to
 * the SecondaryAdsManager singleton, which is fetched lazily. insertAdsBeanByConfig is the suspend
 * path that page loaders call; it gates on the show flag and a configured default code before
 * requesting.
 */
package com.hihonor.android.totemweather.secondpage.viewmodel

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.hihonor.android.totemweather.AdRequestParams
import com.hihonor.android.totemweather.AdsBindParam
import com.hihonor.android.totemweather.AppUtils
import com.hihonor.android.totemweather.ConfigDataHelper
import com.hihonor.android.totemweather.ExceptionLogger
import com.hihonor.android.totemweather.Logger2
import com.hihonor.android.totemweather.SecondaryAdsItem
import com.hihonor.android.totemweather.datamodel.data.configvalue.SecondaryAdsValue
import com.hihonor.android.totemweather.secondpage.bean.AdsViewHeightBean
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

class SecondPageAdViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        private const val TAG = "SecondPageAdViewModel"
        /**
         * Height given to a tab's slot by presetAdHeight, before a loaded ad reports its own
         * height.
         */
        private const val DEFAULT_VALUE = 869
        private const val STATE_TYPE_AD_CACHE = "cache"

        private val VIEW_MODEL_FACTORY = viewModelFactory {
            // Builds the view model from the Application in the creation extras; the !! throws if
            // that key is missing.
            initializer { SecondPageAdViewModel(this[APPLICATION_KEY]!!) }
        }
    }

    /**
     * SupervisorJob keeps one failed child from cancelling the others, and the handler logs
     * uncaught failures; onCleared cancels this scope.
     */
    private val viewModelScope = CoroutineScope(
            SupervisorJob() + Dispatchers.Main.immediate +
                    CoroutineExceptionHandler { _, throwable ->
                        Logger2.w(TAG, "CoroutineExceptionHandler: ${throwable.message}")
                    }
    )
    private val adsManagerLazy = lazy { SecondaryAdsManager.instance }
    private val mutableAdsData = MutableLiveData<Any?>()
    private val mutableLoadingState = MutableLiveData<Any?>()
    private val mutableAdLoaded = MutableLiveData<Any?>()
    private val adsManager get() = adsManagerLazy.value
    val adParams = ArrayList<AdsBindParam>()
    val adsData: MutableLiveData<Any?> = mutableAdsData
    val loadingState: MutableLiveData<Any?> = mutableLoadingState
    val adLoaded: MutableLiveData<Any?> = mutableAdLoaded
    /**
     * Keyed by tab tag and kept in insertion order; each entry holds the preset and reported
     * heights of that tab's slot.
     */
    val adsHeightMap = linkedMapOf<String, AdsViewHeightBean>()

    fun addAdsBindParam(param: AdsBindParam) {
        adParams.add(param)
    }

    /**
     * 预设广告位默认占位高度 869
     */
    fun presetAdHeight(tabTag: String?) {
        tabTag?.let {
            // A null tag is ignored; an existing entry keeps its reported height and only its
            // preHeight is reset to 869.
            adsHeightMap.getOrPut(tabTag) { AdsViewHeightBean(preHeight = DEFAULT_VALUE) }
                .preHeight = DEFAULT_VALUE
        }
    }

    /**
     * 广告回调
     */
    fun onAdViewLoadSuccess(itemPos: Int, adsItemHeight: Int, tabTag: String?) {
        ExceptionLogger.appendIntAndInfo(StringBuilder("adsOnViewLoadSuc==tabTag:$tabTag, itemPos:$itemPos, " +
            "adsItemHeight:"), adsItemHeight, TAG)
        tabTag?.let {
            // The entry is created on first report and its height is then set either way, so a
            // later load overwrites an earlier one; adLoaded fires only for a non-null tag.
            adsHeightMap.getOrPut(tabTag) { AdsViewHeightBean(adsItemHeight) }
            .height = adsItemHeight // 广告加载成功
            mutableAdLoaded.value = true
        }
    }

    /**
     * 传递实时广告信息
     */
    fun showAdBean(adsBean: SecondaryAdsItem) {
        adsManager.addRemovePosition(adsBean)
        // postValue lets this be called off the main thread, unlike the setValue on adLoaded.
        mutableAdsData.postValue(adsBean)
    }

    /**
     * 请求广告数据
     */
    fun loadAd(adConfig: AdRequestParams) {
        adsManager.requestAdView(adConfig, AdsResultCallback(adConfig, this))
    }

    /**
     * 构建广告参数
     */
    fun buildAdParams(adConfig: AdRequestParams, tabTag: String?): ArrayList<AdsBindParam> {
        val cacheAds = tabTag?.let { adsManager.getAdsViewCache(adConfig, tabTag) }
        // A null tag or no cached views gives an empty list; each cached view becomes one bind
        // parameter at position 0 in the cache state.
        return ArrayList(cacheAds?.map {
            AdsBindParam(adConfig.tabTag, 0,
                adConfig.adPos, STATE_TYPE_AD_CACHE,
                tabTag.orEmpty(), it, 8
            ).apply {
                secondTabTag = adConfig.secondTabTag
            }
        } ?: emptyList())
    }

    /**
     * 根据开关状态插入广告
     *
     * @param isNotShowAD 是否展示广告
     */
    suspend fun insertAdsBeanByConfig(tabTag: String?, subTabTag: String?, isNotShowAD: Boolean): SecondaryAdsValue? {
        val adConfig = AdRequestParams(tabTag.orEmpty(), subTabTag.orEmpty())
        val adsConfigCache = adsManager.checkAndGetAdsConfigCache(adConfig, true)
        val adDefaultCode = ConfigDataHelper.getAllergyConfigElement()?.cpId
        // A false flag reports the slot as not shown and returns null, so true is what lets an ad
        // through; the cache lookup above has already run.
        if (!isNotShowAD) {
            Logger2.d(TAG, "insertAdsBeanByConfig-getIsNotShowAD: true " +
                    "tabTag:$tabTag-$subTabTag")
            AppUtils.reportAdsNotShow(2, 2, tabTag)
            return null
        }

        // Without a non-empty default code or a cached config, nothing is requested and the cache,
        // possibly null, is returned as is.
        if (TextUtils.isEmpty(adDefaultCode) || adsConfigCache == null || adDefaultCode == null) {
            return adsConfigCache
        }
        // A failed request yields null; a successful one returns the same cached config, not new
        // data.
        val result = adsManager.requestAdViewSuspend(adConfig, adDefaultCode, adsConfigCache)
        if (!result) return null
        return adsConfigCache
    }

    /**
     * 检查指定广告位置是否已有缓存数据
     */
    fun hasCachedAd(tabTag: String?): Boolean {
        val subAdConfig = AdRequestParams(tabTag.orEmpty())
        return adsManager.checkAndGetAdsConfigCache(subAdConfig, false) != null
    }

    override fun onCleared() {
        super.onCleared()
        viewModelScope.cancel()
        adsManager?.clearCache()
    }

    /**
     * 检查广告数据是否有效
     */
    fun isAdValid(adConfig: AdRequestParams, tabTag: String?): Boolean =
        if (TextUtils.isEmpty(tabTag)) {
            // An empty or null tag gives false; otherwise the result is the manager's blacklist
            // check on adConfig alone, without the tag.
            false
        } else {
            adsManager.isInBlackList(adConfig)
        }
}
