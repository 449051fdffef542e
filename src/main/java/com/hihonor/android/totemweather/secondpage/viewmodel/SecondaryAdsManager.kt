/*
 * Keeps one shared pool of picture-text feed ads for secondary pages and hands them out to tabs
 * and ad positions. Ads enter adsViewCache through putAdsViewCache or requestAdViewSuspend.
 * getAdsViewCache binds them to a tab, recording the binding in tabToAdKeys and adIdToTabs so
 * later scans skip or demote ads already in use. requestAdView checks the switches and reads the
 * secondary-ad config to size the pool, then tries preMatchAdsPosToAds for a cache hit; otherwise
 * startRequestAdView runs an Rx load, and requestingTags blocks a second load for the same request
 * tag. Expired unbound ads are dropped on preload and on lifecycle onCreate, and clearCache
 * releases bound ads and resets every mapping except requestingTags.
 */
package com.hihonor.android.totemweather.secondpage.viewmodel

import com.hihonor.android.totemweather.AnalyticsUtils
import com.hihonor.android.totemweather.AppUtils
import android.text.TextUtils
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.hihonor.adsdk.base.AdSlot
import com.hihonor.adsdk.base.HnAds
import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd
import com.hihonor.adsdk.picturetextad.PictureTextAdLoad
import com.hihonor.android.totemweather.WeatherStateHelper
import com.hihonor.android.totemweather.AdResultListener
import com.hihonor.android.totemweather.AdLoadResult
import com.hihonor.android.totemweather.AdLoadSubscriber
import com.hihonor.android.totemweather.AdRequestParams
import com.hihonor.android.totemweather.AdSettings
import com.hihonor.android.totemweather.AdsRequestResult
import com.hihonor.android.totemweather.ApiInfoCache
import com.hihonor.android.totemweather.AnalyticsEvent
import com.hihonor.android.totemweather.AppContext
import com.hihonor.android.totemweather.ConfigDataHelper
import com.hihonor.android.totemweather.DeviceUtils
import com.hihonor.android.totemweather.Logger2
import com.hihonor.android.totemweather.PredicateFunction
import com.hihonor.android.totemweather.PreferenceStore
import com.hihonor.android.totemweather.Preconditions
import com.hihonor.android.totemweather.SecondaryAdsItem
import com.hihonor.android.totemweather.WeatherJsonUtils
import com.hihonor.android.totemweather.datamodel.data.configvalue.SecondaryAdsConfigList
import com.hihonor.android.totemweather.datamodel.data.configvalue.SecondaryAdsValue
import com.hihonor.android.totemweather.utils.advertise.WeatherAdContext
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * 副页广告
 */
object SecondaryAdsManager : DefaultLifecycleObserver {
    /** The one manager, as the static field Java callers read. */
    @JvmField
    val instance: SecondaryAdsManager = this

    // 广告缓存, key: 广告key
    private val adsViewCache = ConcurrentHashMap<String, PictureTextExpressAd>()
    // 广告和其使用的tabTag映射, key: 副页tabTag, value: 广告key(","拼接的广告key列表)
    private val tabToAdKeys = HashMap<String, String>()
    // 广告到tab的映射, key: 广告id, value: 广告使用的副页tabTag列表
    private val adIdToTabs = HashMap<String, LinkedHashSet<String>>()
    // 位置去重反馈不在请求的黑名单列表
    private val blackList = LinkedHashSet<String>()
    // 正在请求中的 广告tabTag，key: tabTag, value: 同key
    private val requestingTags: ConcurrentHashMap<String, String> = ConcurrentHashMap<String, String>()

    /**
     * @return requestingTags
     */
    @JvmStatic
    fun getRequestingTags(): ConcurrentHashMap<String, String> {
        // Returns the live map, not a copy, so any change a caller makes is seen at once by the
        // duplicate-request check in startRequestAdView.
        return requestingTags
    }

    /**
     * 添加不在使用广告到反馈列表
     *
     * @param adsBean 副页广告项
     */
    fun addRemovePosition(adsBean: SecondaryAdsItem) {
        // The key is built from the item's tab tag, second tab tag and ad position, with each
        // missing value replaced by an empty string, so it lines up with the fullKey that
        // getAdsViewCache, isInBlackList and requestAdViewSuspend check.
        val adRequestParams = AdRequestParams(
            adsBean.adsValue?.tabTag ?: "",
            adsBean.adsValue.secondTabTag ?: "",
            adsBean.adsValue?.adPos ?: "",
            "adsRemovePosition"
        )
        // A blacklisted key stays until clearCache; while present, getAdsViewCache returns null
        // and requestAdViewSuspend returns false for it. Adding the same key twice has no effect
        // because blackList is a set.
        blackList.add(adRequestParams.fullKey())
    }

    /**
     * 是否开启了 secondPage开关调用约束
     * @param tabTagParam 副页广告 请求key
     * @param isReport 是否 上报
     * @return 广告配置
     */
    @JvmStatic
    fun checkAndGetAdsConfigCache(tabTagParam: AdRequestParams, isReport: Boolean): SecondaryAdsValue? {
        // Three gates run in order, and each one that fails returns null: the stored switch (it
        // counts as on when unset, since the default is 1), AdSettings.canShowAds and
        // WeatherStateHelper.canShowAds("2"). A not-shown report is sent only when isReport is
        // true.
        if (PreferenceStore.instance.getInt("mmkv_secondpage_ad_switch_status", 1) != 1) {
            // 二级页广告总开关控制
            if (isReport) {
                AppUtils.reportAdsNotShow(2, 8, tabTagParam.tabTag)
            }
            Logger2.debug("SecondaryAdsManager", "checkAndGetAdsConfigCache-false, "
                + "--WhiteConfigUtils.isShowSecondAd false")
            return null
        }
        if (!AdSettings.canShowAds()) {
            Logger2.debug("SecondaryAdsManager", "checkAndGetAdsConfigCache-false, --isSupportAds false")
            // For this gate, reporting also needs Preconditions.isChinaAds(), and the reason code
            // sent depends on DeviceUtils.isSpecialDevice.
            if (Preconditions.isChinaAds() && isReport) {
                AppUtils.reportAdsNotShow(
                    2,
                    if (DeviceUtils.isSpecialDevice(AppContext.getAppContext())) 3 else 10,
                    tabTagParam.tabTag
                )
            }
            return null
        }
        if (!WeatherStateHelper.canShowAds("2")) {
            Logger2.debug("SecondaryAdsManager", "checkAndGetAdsConfigCache-false, --ads tactics prevent")
            if (isReport) {
                AppUtils.reportAdsNotShow(2, 9, tabTagParam.tabTag)
            }
            return null
        }
        // 获取广告配置
        val secondaryAdsConfigList: SecondaryAdsConfigList? = ConfigDataHelper.getSecondaryAdsConfig()
        val configList = secondaryAdsConfigList?.configList
        // associateBy keeps the last entry when two entries share a tabTag, and entries whose
        // tabTag is null are stored under the empty key.
        val sValueMap = configList?.associateBy { it.tabTag ?: "" }
        val value = sValueMap?.get(tabTagParam.tabTag) // 从本地配置取广告共享的tabTag
        // An entry that has no adPos is handled the same as a missing entry.
        if (value == null || TextUtils.isEmpty(value.adPos)) {
            Logger2.debug("SecondaryAdsManager", "checkAndGetAdsConfigCache-false, "
                + "--noFind, tabFlag: $tabTagParam, value: $value")
            return null
        }
        // The caller's secondTabTag is written onto the returned config entry before it is handed
        // back.
        value.secondTabTag = tabTagParam.secondTabTag
        return value
    }

    /**
     * 获取唯一的广告标识
     *
     * @param ad 广告
     * @return String
     */
    @JvmStatic
    fun buildAdKey(ad: PictureTextExpressAd?): String {
        // The key is requestId and adId joined by an underscore. A null ad gives "null_null",
        // because Kotlin string templates print null as "null".
        return "${ad?.requestId}_${ad?.adId}"
    }

    /**
     * 从池中获取缓存的广告
     *
     * @param tabFlag 副页广告 请求key
     * @param adType adType
     * @return 广告创建类, 可以是null, 也可以是多个广告
     */
    fun getAdsViewCache(tabFlag: AdRequestParams, adType: String): ArrayList<PictureTextExpressAd>? {
        // adSlotType caps how many keys each candidate list below may hold, and it also caps the
        // size of the returned list at the end.
        val adSlotType = AdSettings.getAdSlotType()
        val tabTag = tabFlag.fullKey()
        Logger2.debug("SecondaryAdsManager", "getAdsViewCache--tabTag:$tabFlag")
        // A blacklisted position gets nothing, even when ads are bound to it already.
        if (blackList.contains(tabTag)) {
            Logger2.debug("SecondaryAdsManager", "blackList: $blackList")
            return null
        }
        val adsViewCacheLocal = adsViewCache
        if (adsViewCacheLocal.isEmpty()) {
            Logger2.debug("SecondaryAdsManager", "getAdsViewCache from: $tabFlag, but AdsViewCache empty")
            return null
        }
        // The "allergy" tab reuses only the ad stored under its own fullKey. Other tabs take ads
        // stored under any other key.
        val isHealthManagement = TextUtils.equals("allergy", tabFlag.tabTag)
        val tabToAds = tabToAdKeys
        val adActToTabs = adIdToTabs
        // An existing binding for this fullKey is reused directly, so the scan below runs only the
        // first time a fullKey asks. Its result is saved into tabToAdKeys near the end of this
        // method.
        val findAdKeys = tabToAds[tabTag] ?: run {
            // Candidates fall into three tiers. The first list holds ads with no recorded tabs.
            // The second holds ads recorded for other tabs but not this tabTag. The third holds
            // ads recorded for this tabTag but not for this request tag.
            val shouldAdsKeyList: MutableList<String> = ArrayList<String>()
            val negativeAdsKeyList: MutableList<String> = ArrayList<String>()
            var invalidAdsKeyList: MutableList<String> = ArrayList<String>()
            // The ad type picks the predicate: an empty type or "3" gives PredicateFunction(5),
            // "1" gives 6, "2" gives 7 and any other type gives 8.
            val predicate = if (TextUtils.isEmpty(adType) || adType == "3") {
                PredicateFunction(5)
            } else if (adType == "1") {
                PredicateFunction(6)
            } else if (adType == "2") {
                PredicateFunction(7)
            } else {
                PredicateFunction(8)
            }
            for ((saveAdsKey, saveAdsValue) in adsViewCacheLocal) {
                // Skips an ad in four cases: its key is among a stored tab value's keys, or it fails the
                // type predicate. A normal tab also skips the ad stored under its own fullKey. The
                // "allergy" tab accepts only that one key.
                if (tabToAds.values.any { it.split(",").contains(saveAdsKey) } ||
                    !(predicate.invoke(saveAdsValue) as Boolean) ||
                    !isHealthManagement && TextUtils.equals(tabFlag.fullKey(), saveAdsKey) ||
                    isHealthManagement && !TextUtils.equals(tabFlag.fullKey(), saveAdsKey)
                ) {
                    continue
                }
                // For "allergy" the tab set is read under the fullKey, because the binding step
                // below stores that tab's set under the fullKey as well as under the ad id.
                var reqTabs = adActToTabs[saveAdsValue.adId]
                if (isHealthManagement) {
                    reqTabs = adActToTabs[tabFlag.fullKey()]
                }
                if (reqTabs.isNullOrEmpty()) {
                    if (shouldAdsKeyList.size < adSlotType && !shouldAdsKeyList.contains(saveAdsKey)) {
                        shouldAdsKeyList.add(saveAdsKey)
                    }
                } else if (!reqTabs.contains(tabFlag.tabTag)) {
                    if (negativeAdsKeyList.size < adSlotType && !negativeAdsKeyList.contains(saveAdsKey)) {
                        negativeAdsKeyList.add(saveAdsKey)
                    }
                } else if (!reqTabs.contains(tabFlag.requestTag())) {
                    if (invalidAdsKeyList.size < adSlotType && !invalidAdsKeyList.contains(saveAdsKey)) {
                        invalidAdsKeyList.add(saveAdsKey)
                    }
                }
                // The scan stops only when the first tier is full. Until then the lower tiers keep
                // filling up to adSlotType each.
                if (shouldAdsKeyList.size == adSlotType) {
                    break
                }
            }
            // When only one first-tier ad was found, the first second-tier ad is added, or else
            // the first third-tier ad. For example, with adSlotType 1, first tier [a] and second
            // tier [b, c], the keys become "a,b". This padding happens even when adSlotType is 1,
            // and the trim at the end then returns only a.
            if (shouldAdsKeyList.isNotEmpty()) {
                val mergedKeys = shouldAdsKeyList.toMutableList()
                if (mergedKeys.size == 1) {
                    if (negativeAdsKeyList.isNotEmpty()) {
                        mergedKeys.add(negativeAdsKeyList[0])
                    } else if (invalidAdsKeyList.isNotEmpty()) {
                        mergedKeys.add(invalidAdsKeyList[0])
                    }
                }
                invalidAdsKeyList = mergedKeys
            } else if (negativeAdsKeyList.isNotEmpty()) {
                val mergedKeys = negativeAdsKeyList.toMutableList()
                if (mergedKeys.size == 1 && invalidAdsKeyList.isNotEmpty()) {
                    mergedKeys.add(invalidAdsKeyList[0])
                }
                invalidAdsKeyList = mergedKeys
            }
            // An empty string means nothing matched, and the check right after the scan turns it
            // into a null result.
            if (invalidAdsKeyList.isEmpty()) {
                ""
            } else {
                invalidAdsKeyList.joinToString(",")
            }
        }
        if (findAdKeys.isEmpty()) {
            Logger2.debug("SecondaryAdsManager", "getAdsViewCache-noFindAdId--tabTag: $tabTag")
            return null
        }
        // Keys whose ads have left adsViewCache since they were bound are skipped silently.
        val adKeyArray = findAdKeys.split(",")
        val findAdList = ArrayList<PictureTextExpressAd>()
        for (key in adKeyArray) {
            val findAd = adsViewCacheLocal[key]
            if (findAd != null) {
                findAdList.add(findAd)
            }
        }
        if (findAdList.isEmpty()) {
            Logger2.debug("SecondaryAdsManager", "getAdsViewCache-noFindAdView--tabTag: $tabTag")
            return null
        }
        // 1.保存广告tabTag关系和广告tabTag对应关系
        val adsKeys = ArrayList<String>()
        // Each returned ad records the request tag, the fullKey and the tabTag in its set. Later
        // scans by other positions of the same tab then place this ad in the third tier or skip
        // it.
        for (findAd in findAdList) {
            val curAdId = findAd.adId
            // getOrPut always stores the set under the ad id. For "allergy" the same set object is
            // also stored under the fullKey.
            val reqTabTags = adActToTabs.getOrPut(curAdId) { LinkedHashSet() }
            reqTabTags.add(tabFlag.requestTag())
            reqTabTags.add(tabTag)
            reqTabTags.add(tabFlag.tabTag)
            if (isHealthManagement) {
                adActToTabs[tabFlag.fullKey()] = reqTabTags
            } else {
                adActToTabs[findAd.adId] = reqTabTags
            }
            adsKeys.add(buildAdKey(findAd))
            Logger2.debug("SecondaryAdsManager", "getAdsViewCache-FindAdView-Success--tabTag:$tabTag" +
                "--adsKeys: ${buildAdKey(findAd)}, IdleSize: $idleSize")
        }
        // 2.tab和广告的对应关系1对多
        if (isHealthManagement) {
            // The tab's binding is saved, so later calls for this fullKey skip the scan and reuse
            // these keys. "allergy" stores its own fullKey as the key; other tabs store the
            // requestId_adId keys from buildAdKey.
            tabToAds[tabTag] = tabFlag.fullKey()
        } else {
            tabToAds[tabTag] = adsKeys.joinToString(",")
        }
        val result = ArrayList(findAdList)
        // If more ads were found than adSlotType allows, only the first is returned, but every
        // found ad stays bound above. For example, with adSlotType 1 and two ads found, one is
        // returned and both are bound.
        if (result.size > adSlotType && findAdList.size > 0) {
            val ad1 = result[0]
            result.clear()
            result.add(ad1)
        }
        return result
    }

    /**
     * idleSize，空闲池数量
     */
    val idleSize: Int
        get() = adsViewCache.size - tabToAdKeys.size

    /**
     * 是否在 黑名单列表
     * @param tabFlag 副页广告 tabFlag
     * @return Boolean
     */
    fun isInBlackList(tabFlag: AdRequestParams): Boolean {
        val tabTag = tabFlag.fullKey()
        return blackList.contains(tabTag)
    }

    /**
     * 清除缓存
     */
    fun clearCache() {
        // Only ads listed in tabToAdKeys are removed and released; unbound idle ads stay in
        // adsViewCache. If a release throws, the loop stops and tabToAdKeys is left as is, but
        // adIdToTabs and blackList are still cleared below.
        val tabsAdMap = tabToAdKeys
        try {
            // A key listed under two tabs is removed once. The second remove returns null, so
            // release is skipped for it.
            for (saveKey in tabsAdMap.values) {
                val adKeys = saveKey.split(",")
                for (key in adKeys) {
                    val ad = adsViewCache.remove(key)
                    ad?.release()
                }
            }
            tabsAdMap.clear()
        } catch (e: Throwable) {
            Logger2.error("SecondaryAdsManager", "onCleared--release error-${e.message}")
        }
        adIdToTabs.clear()
        blackList.clear()
    }

    /**
     * Keeps every value from 0 to 19 in its original order. Values that AppUtils.stringToInt maps
     * below zero are dropped, and only the first value of 20 or more is kept. For example,
     * ["3","25","-1","30","7"] becomes ["3","25","7"]. Ad types go through the same filter, so a
     * type value at 20 or above counts the same way.
     */
    fun filterValidPositions(positions: List<String>): List<String> {
        val filteredList = mutableListOf<String>()
        var foundNegativeSix = false
        for (posStr in positions) {
            val pos = AppUtils.stringToInt(-1, posStr)
            if (pos < 0 || pos >= 20) {
                // 只保留第一个大于等于20的位置
                if (pos >= 20 && !foundNegativeSix) {
                    foundNegativeSix = true
                } else {
                    continue
                }
            }
            filteredList.add(posStr)
        }
        return filteredList.toList()
    }

    /**
     * 预请求加载广告
     */
    fun preLoadAds() {
        // 清除闲置池过期广告
        removeExpirationIdleAdViews("preLoadAds")
        //广告请求
        val tabTag = "PreTabTag" //预请求占位符tabtag
        // Unless a config entry uses this tag, requestAdView finds no matching config, skips the
        // pre-match and sends the load under the preload request tag.
        requestAdView(AdRequestParams(tabTag))
    }

    /**
     * 将广告位配置 匹配广告
     *
     * @param tabFlag 副页广告 tabFlag
     * @param sValue 广告配置
     * @return 是否有缓存
     */
    @JvmStatic
    fun preMatchAdsPosToAds(tabFlag: AdRequestParams, sValue: SecondaryAdsValue): Boolean {
        // An empty tab tag or an empty pool means no cache hit, so the method returns false
        // without scanning.
        if (TextUtils.isEmpty(tabFlag.tabTag)) {
            Logger2.debug("SecondaryAdsManager", "==preMatchAdsPosToAds but tabTag null")
            return false
        }
        if (adsViewCache.size <= 0) {
            Logger2.debug("SecondaryAdsManager", "==preMatchAdsPosToAds but tabTag:$tabFlag, AdsViewCache empty")
            return false
        }
        // 广告位置
        val adsPos = sValue.getAdsPosArr()
        val adPosSetList: List<String>? = adsPos?.let {
            filterValidPositions(it)
        }
        // 广告类型
        val adsType = sValue.getAdsTypeArr()
        val adTypeList: List<String>? = adsType?.let {
            filterValidPositions(it)
        }
        Logger2.debug("SecondaryAdsManager", "==preMatchAdsPosToAds but tabTag:$tabFlag, "
            + "adPosSetList:$adPosSetList, adTypeList:$adTypeList")
        // A length mismatch is only logged. The loop below still pairs types with positions by
        // index, and a missing type becomes "", which getAdsViewCache handles like type "3".
        if (adPosSetList.isNullOrEmpty() || adTypeList.isNullOrEmpty() || adPosSetList.size != adTypeList.size) {
            Logger2.debug("SecondaryAdsManager", "==preMatchAdsPosToAds but tabTag:$tabFlag, "
                    + "adPosSetList adTypeList error")
        }
        if (adPosSetList.isNullOrEmpty()) {
            Logger2.debug("SecondaryAdsManager", "==preMatchAdsPosToAds but tabTag:$tabFlag, "
                + "adPosSetList empty")
            return false
        }
        // The flag stays null if every position is skipped, and the method then returns false. One
        // miss sets it to false for good, so true means at least one position was checked and each
        // checked position got ads. For example, a hit at "2" and then a miss at "5" gives false.
        var resultHaveCache: Boolean? = null // true:有缓存 false:没有缓存
        // 配置广告类型和位置，位置大小和类型大小需一致
        for ((index, adPosStr: String) in adPosSetList.withIndex()) {
            val adPos = AppUtils.stringToInt(-1, adPosStr)
            if (adPos < 0) {
                continue
            }
            // Works on a copy with adPos set, so each position gets its own fullKey and the
            // caller's params are left unchanged.
            val cloneTabFlag = tabFlag.copy()
            cloneTabFlag.adPos = adPos.toString()
            val findAdType = adTypeList?.getOrNull(index) ?: ""
            // This call also binds the ads it returns, so a successful pre-match already reserves
            // ads for those positions.
            val ads = getAdsViewCache(cloneTabFlag, findAdType)
            if (ads == null) {
                resultHaveCache = false
            } else if (resultHaveCache == null) {
                resultHaveCache = true
            }
        }
        return resultHaveCache ?: false
    }

    /**
     * 将广告放入 广告池
     *
     * @param expressAd 广告
     */
    @JvmStatic
    fun putAdsViewCache(expressAd: PictureTextExpressAd) {
        // Putting an ad under a key that is already used replaces the old ad without releasing it.
        adsViewCache[buildAdKey(expressAd)] = expressAd
        Logger2.debug("SecondaryAdsManager", "==putAdsViewCache"
            + "--idleSize: ${adsViewCache.size - tabToAdKeys.size}=${AdSettings.buildAdInfo(expressAd)}"
        )
    }

    /**
     * 清除闲置池过期广告
     *
     * @param reasonTag reasonTag
     */
    private fun removeExpirationIdleAdViews(reasonTag: String) {
        // Times are compared in seconds. A stored expiration with more than 10 digits is taken as
        // milliseconds, so a 13-digit value is divided by 1000 before the comparison.
        val curTime = System.currentTimeMillis() / 1000
        Logger2.debug("SecondaryAdsManager", "$reasonTag -> think remove Expiration IdleAdView, curTime: $curTime")
        val removeAdKeys: MutableList<String> = ArrayList()
        val localAdsCache = adsViewCache
        for ((saveAdsKey, saveAdsValue) in localAdsCache) {
            var expirationTime = saveAdsValue.expirationTime
            // 毫秒时间戳转为秒
            if (expirationTime.toString().length > 10) {
                expirationTime /= 1000L
            }
            // Ads bound to a tab are never removed here, even once they have expired.
            if (tabToAdKeys.values.any { it.split(",").contains(saveAdsKey) }) {
                continue
            }
            // An expiration of zero or less means this sweep keeps the ad.
            if (expirationTime > 0 && (curTime - expirationTime) > 0) {
                removeAdKeys.add(saveAdsKey)
            }
        }
        if (removeAdKeys.isEmpty()) {
            Logger2.debug("SecondaryAdsManager", "$reasonTag -> not expiration adView, idleSize: ${localAdsCache.size}")
        }
        for (removeAdKey in removeAdKeys) {
            val ad = localAdsCache.remove(removeAdKey)
            Logger2.debug("SecondaryAdsManager", "$reasonTag -> removeExpirationIdleAdView reqAdId: "
                    + "${buildAdKey(ad)}, expirationTime: ${ad?.expirationTime}")
            ad?.release()
        }
    }

    /**
     * 广告加载
     *
     * @param tabFlag 副页广告 请求key
     * @param resultCallback 广告处理结果回调
     */
    fun requestAdView(tabFlag: AdRequestParams, resultCallback: AdsResultCallback? = null) {
        Logger2.debug("SecondaryAdsManager", "requestAdViewAsyn--tabFlag:$tabFlag")
        // Uses the same switches as checkAndGetAdsConfigCache. Each failure reports code "-1"
        // through the callback and ends the request without loading.
        if (PreferenceStore.instance.getInt("mmkv_secondpage_ad_switch_status", 1) != 1) {
            // 二级页广告总开关控制
            Logger2.debug("SecondaryAdsManager", "requestAdViewAsyn--isShowSecondAd false")
            resultCallback?.onAdsResult(
                AdsRequestResult(
                    tabFlag,
                    "-1",
                    "isShowSecondAd",
                    0
                )
            )
            return
        }
        if (!AdSettings.canShowAds() || !WeatherStateHelper.canShowAds("2")) {
            Logger2.debug("SecondaryAdsManager", "requestAdViewAsyn--isSupportAds false")
            resultCallback?.onAdsResult(AdsRequestResult(tabFlag, "-1", "NotSupportAds", 0))
            return
        }
        // 1.获取广告配置 最大值
        var needPoolSize = -1 // 广告池大小
        var sValue: SecondaryAdsValue? = null // 本tabTag 的配置
        val secondaryAdsConfigList: SecondaryAdsConfigList? = ConfigDataHelper.getSecondaryAdsConfig()
        // needPoolSize is the largest position count across all config entries, not just this
        // tab's entry, while sValue is the last entry whose tabTag matches. For example, entries
        // with 3, 5 and 2 positions give 5, and the doubling below makes that 10 when adSlotType
        // is above 1.
        secondaryAdsConfigList?.configList?.forEach {
            if (it.tabTag == tabFlag.tabTag) {
                sValue = it
            }
            val allPositionSize = it.getAdsPosArr()?.size ?: 0
            if (allPositionSize >= needPoolSize) {
                needPoolSize = allPositionSize
            }
        }
        // With no config entries, needPoolSize stays -1; with entries that have no positions it
        // stays 0. Both end the request here.
        if (needPoolSize <= 0) {
            Logger2.debug("SecondaryAdsManager", "requestAdViewAsyn--maxCount=0， tabFlag:$tabFlag, noAdsConfig")
            resultCallback?.onAdsResult(
                AdsRequestResult(
                    tabFlag,
                    "-1",
                    "adsMaxTabItemCount=0",
                    0
                )
            )
            return
        }
        if (AdSettings.getAdSlotType() > 1) {
            needPoolSize *= 2
        }
        // 2.匹配本tabTag 的广告位，检查看看是否有
        val getPosAdCacheIsSuc = sValue?.let { preMatchAdsPosToAds(tabFlag, it) }
        val idleSize = this.idleSize
        // On a hit the callback reports success at once. A refill load may still start, with no
        // callback and no config, so it runs under the preload request tag.
        if (getPosAdCacheIsSuc == true) {
            resultCallback?.onAdsResult(AdsRequestResult(tabFlag, "0", "getCacheSuc=true", 0))
            Logger2.debug("SecondaryAdsManager", "tabFlag:$tabFlag, have cache-idle:$idleSize，needPoolSize:$needPoolSize")
            if (idleSize < needPoolSize) {
                // 有缓存，但是闲置池小于(广告数量*2），所以尝试防止缓存穿透继续加载广告
                startRequestAdView(tabFlag, needPoolSize, null, null)
            }
            return
        }
        // Without a hit, a pool that already holds enough idle ads still reports success and sends
        // no request.
        if (idleSize >= needPoolSize) {
            Logger2.debug("SecondaryAdsManager", "tabFlag:$tabFlag, "
                + "have cache-idle:$idleSize do Not req")
            resultCallback?.onAdsResult(AdsRequestResult(tabFlag, "0", "have cache", 0))
            return
        }
        startRequestAdView(tabFlag, needPoolSize, sValue, resultCallback) // 发起广告请求
    }

    /**
     * 发起广告请求
     *
     * @param tabFlag 副页广告 tabFlag
     * @param needCount 需要的广告池大小
     * @param sValue 广告配置，null表示预请求
     * @param resultCallback 广告返回回调
     */
    private fun startRequestAdView(
        tabFlag: AdRequestParams,
        needCount: Int,
        sValue: SecondaryAdsValue?,
        resultCallback: AdsResultCallback?
    ) {
        val slotId = "YOUR_AD_SLOT_ID"
        // The pool is checked again so that no load starts once the idle count already meets
        // needCount.
        if (idleSize >= needCount) { // 广告池已经被占满
            return
        }
        // A config with positions gives a per-request tag; otherwise "PreTabTag" is used. All
        // preloads and refills therefore share one in-flight slot.
        val reqTabTag = if (sValue?.getAdsPosArr() == null || sValue.getAdsPosArr().isNullOrEmpty()) {
            val tabTag = "PreTabTag" //预请求占位符tabTag
            tabTag
        } else {
            tabFlag.requestTag()
        }
        // 不能同一个广告配置 重发请求
        if (requestingTags.contains(reqTabTag)) {
            // 该请求 当前类存在请求
            Logger2.debug("SecondaryAdsManager", "tabTag:$tabFlag, reqTabTag: $reqTabTag , do Not retry req")
            if (reqTabTag == "PreTabTag") {
                resultCallback?.onAdsResult(AdsRequestResult(tabFlag, "0", "reqIng", 0)) // 预请求反馈
            }
            return
        }
        // 获取ApiInfo 保存的Cpid
        val cpId = ApiInfoCache.getCachedApiInfo()?.cpId ?: ""
        if (TextUtils.isEmpty(cpId)) {
            Logger2.error("SecondaryAdsManager", "requestAdsView-Illegal---slotId:$slotId, cpId = empty")
            val result = AdsRequestResult(tabFlag, "-801078", "param-cpId not empty", 0)
            // 记录埋点
            AnalyticsUtils.reportAdLoadError(
                slotId, result.code, result.msg,
                tabFlag.tabTag, tabFlag.secondTabTag, sValue?.adPos ?: "", sValue?.adType ?: ""
            )
            resultCallback?.onAdsResult(result)
            return
        }
        // The tag is marked before the async load starts. This object never removes the entry
        // itself, so until something removes it through getRequestingTags, later loads for the
        // same reqTabTag are refused.
        requestingTags[reqTabTag] = reqTabTag
        val tabTag = tabFlag.tabTag
        val secondTabTag = tabFlag.secondTabTag
        val adPosition = sValue?.adPos ?: ""
        // 上报事件
        val event = AnalyticsEvent("800701010029")
        event.putString("slotId", slotId)
        event.putString("tabTag", tabTag)
        event.putString("secondTabTag", secondTabTag)
        event.putString("adPosition", adPosition)
        event.putInt(AdSettings.getAdsSwitchState(), "personalAdSwitch")
        event.withDeviceInfo().submitDelayed()
        Logger2.debug("SecondaryAdsManager", "requestAdView-start--slotId:$slotId, "
            + "absFlag:$tabFlag, reqCount: $needCount")
        // The load runs on the IO scheduler and its results arrive on the main thread. Both the
        // success consumer and the error consumer get reqTabTag, the config and the callback.
        Observable.create(
            AdLoadSubscriber(
                needCount,
                tabFlag,
                slotId,
                cpId
            )
        )
            .subscribeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                AdsRequestConsumer(reqTabTag, slotId, tabFlag, sValue, resultCallback),
                AdsRequestConsumer(reqTabTag, tabFlag, slotId, sValue, resultCallback)
            )
    }

    /**
     * 广告加载
     *
     * @param tabFlag 副页广告 tabFlag
     * @param cpId cpId
     * @param sValue 广告配置
     * @return true：有广告
     */
    suspend fun requestAdViewSuspend(tabFlag: AdRequestParams, cpId: String, sValue: SecondaryAdsValue): Boolean {
        Logger2.debug("SecondaryAdsManager", "requestAdViewAsyn suspend--tabFlag:$tabFlag")
        // A blacklisted position stops here, before the switches are checked.
        if (blackList.contains(tabFlag.fullKey())) {
            Logger2.debug("SecondaryAdsManager", "blackList: $blackList")
            return false
        }
        // 优先判断是否需要请求广告 -- 二级页全局广告配置开关
        if (PreferenceStore.instance.getInt("mmkv_secondpage_ad_switch_status", 1) != 1) {
            Logger2.debug("SecondaryAdsManager", "requestAdViewAsyn suspend--isShowSecondAd false")
            return false
        } else if (!AdSettings.canShowAds() || !WeatherStateHelper.canShowAds("2")) {
            Logger2.debug("SecondaryAdsManager", "requestAdViewAsyn suspend--isSupportAds false")
            return false
        }
        // 二级页当前tab类型广告开关
        val adsPosArr = sValue.getAdsPosArr()
        if (adsPosArr.isNullOrEmpty()) {
            Logger2.debug("SecondaryAdsManager", "requestAdViewAsyn suspend --getAdsPosArr size is 0")
            return false
        }
        // One ad is requested for each configured position.
        val reqCount = adsPosArr.size
        // The coroutine suspends until AdResultListener resumes it. The SDK-not-initialized and
        // empty-cpId branches resume at once with an error result and no data.
        val result = suspendCoroutine<AdLoadResult> { continuation ->
            if (!HnAds.get().isInitialized()) {
                Logger2.error("advertise.AdUtils", "ads sdk not init")
                continuation.resume(AdLoadResult("-1", "ads sdk no init", null))
            } else if (TextUtils.isEmpty(cpId)) {
                Logger2.error("advertise.AdUtils", "obtainAdBy-Illegal---slotId:YOUR_AD_SLOT_ID, cpId = empty")
                continuation.resume(AdLoadResult("-801078", "cpId not empty", null))
            } else {
                // The stored switch state is inverted: state 1 sends 0, and any other state sends
                // 1.
                val personalAdSwitch = if (AdSettings.getAdsSwitchState() == 1) 0 else 1
                val adContext = WeatherJsonUtils.toJsonString(WeatherAdContext(personalAdSwitch, cpId))
                Logger2.debug("advertise.AdUtils", "obtainAdBySuspend==slotId:YOUR_AD_SLOT_ID, adCount:$reqCount"
                    + ", renderType:1, adContext:$adContext")
                // The slot asks for reqCount ads with render type 1 and a 2000 ms timeout.
                val adSlot = AdSlot.Builder()
                    .setSlotId("YOUR_AD_SLOT_ID")
                    .setAdCount(reqCount)
                    .setRenderType(1)
                    .setAdContext(adContext)
                    .setTimeOutMillis(2000L)
                    .build()
                PictureTextAdLoad.Builder()
                    .setPictureTextAdLoadListener(AdResultListener(continuation, 2))
                    .setAdSlot(adSlot)
                    .build()
                    .loadAd()
            }
        }
        val isSupportSecondAds = result.data
        val errorCode = result.errorCode
        val errorMsg = result.errorMsg
        // A result with non-null but empty data falls through to false, the same as a failed load.
        if (isSupportSecondAds != null) {
            Logger2.debug("SecondaryAdsManager", "requestAdViewAsyn suspend --isSupportAds success")
            if (isSupportSecondAds.isNotEmpty()) {
                // Ad i is stored under the fullKey built from position i, replacing any ad already
                // under that key without releasing it. Ads past reqCount are dropped. For example,
                // positions ["3","8"] with three ads returned store two ads, one under the key for
                // "3" and one under the key for "8".
                isSupportSecondAds.forEachIndexed { index, ad ->
                    // 3.更新缓存广告
                    if (index < reqCount) {
                        // 保存广告配置和广告关系
                        val result2 = AdRequestParams(
                            tabFlag.tabTag,
                            tabFlag.secondTabTag,
                            adsPosArr[index]
                        )
                        val adKey = result2.fullKey()
                        adsViewCache[adKey] = ad
                        Logger2.debug("SecondaryAdsManager", "==putAdsViewCache"
                            + "--idleSize: ${adsViewCache.size - tabToAdKeys.size}=${AdSettings.buildAdInfo(ad)}"
                        )
                    }
                }
                return true // 有广告
            }
        }
        // 请求结束，没有可用广告
        Logger2.debug("SecondaryAdsManager", "requestAdViewAsyn suspend "
            + "--isSupportAds errorCode $errorCode  errorMsg $errorMsg ")
        return false
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Expired idle ads are swept each time an observed owner is created.
        removeExpirationIdleAdViews("adsManagerCreate")
    }


    /**
     * The observer is detached from the owner's lifecycle, and any exception is ignored. The cache
     * is not cleared here; that happens only through clearCache.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        try {
            owner.lifecycle.removeObserver(this)
        } catch (e: Exception) {
            // ignore Exception
        }
    }
}
