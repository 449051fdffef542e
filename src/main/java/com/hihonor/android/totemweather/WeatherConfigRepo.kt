/*
 * Fetches the second-page weather data (life indexes, 90-day forecast and hourly forecast) and
 * falls back from one supplier to the next whenever a supplier returns nothing. enterSecondPage
 * must run first: it stores the city coordinates, resets every flag to 1 and then, for each of the
 * first four suppliers in apiInfoList, sets that vendor type's S/Y/W/T flags to 0 and keeps its
 * ApiInfo. Each request method starts with the parser from selectParser and marks that parser's
 * type as done. On an empty result it calls itself again, and each call builds a parser for the
 * next pending vendor type. Once nothing is pending, it returns the input it was given. The
 * suspend entry points run block objects through runBlock; those blocks come back into this class
 * through fetch90DayInfos and the companion fetch helpers, which share the flags and the cached
 * parser.
 */
package com.hihonor.android.totemweather

import android.app.Application
import com.hihonor.android.totemweather.entity.WeatherSecondHourlyInfo
import android.content.Context
import android.text.TextUtils
import android.util.SparseArray

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hihonor.android.totemweather.entity.ApiInfo
import com.hihonor.android.totemweather.entity.BaseInfo
import com.hihonor.android.totemweather.entity.CityInfo
import com.hihonor.android.totemweather.entity.LifeIndexInfo
import com.hihonor.android.totemweather.entity.WeatherDayInfo
import com.hihonor.android.totemweather.entity.WeatherDayInfoLifeIndexDTO
import com.hihonor.android.totemweather.entity.WeatherInfo

import java.util.TimeZone

import com.hihonor.android.totemweather.entity.WeatherSecondDayInfo
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * Weather data repository.
 */
class WeatherConfigRepo : WeatherLoader {

    /**
     * weather parser.
     */
    private var parser: AbstractWeatherParser? = null

    /**
     * City location latitude and longitude.
     */
    private var latitude = ""

    /**
     * Both coordinates start empty and change only in enterSecondPage; every parser build call
     * receives them exactly as stored, so a request made before enterSecondPage sends empty
     * strings.
     */
    private var longitude = ""

    /**
     * Available suppliers.
     */
    private var apiInfoList: List<ApiInfo> = ApiInfoCache.readSupplierList(AppContextHolder.getContext())

    /**
     * Life index request state.
     */
    private var lifeIndexSDone = 1

    /**
     * Each per-type flag uses 1 for a vendor type that is absent or already tried, and 0 for one
     * that enterSecondPage found in the supplier list and that no request has used yet. Starting
     * at 1 means nothing is pending until enterSecondPage runs.
     */
    private var lifeIndexYDone = 1

    private var lifeIndexWDone = 1

    private var lifeIndexTDone = 1

    /**
     * Stays true until the first life-index parser build call. It routes the next request through
     * selectParser instead of the fallback loop, and its negation is passed to the parser as the
     * fallback flag.
     */
    private var lifeIndexFirstRequest = true

    /**
     * Supplier of each vendor type.
     */
    private var apiInfoS: ApiInfo? = null

    /**
     * These ApiInfo slots are written only by enterSecondPage and are never cleared, so a slot can
     * still hold a supplier from an earlier visit. The fallback loops hand the slot for the
     * pending type to createParser; a null slot makes createParser look the supplier up by the
     * weather's vendor id instead.
     */
    private var apiInfoY: ApiInfo? = null

    private var apiInfoW: ApiInfo? = null

    private var apiInfoT: ApiInfo? = null

    /**
     * 90 days forecast request state. (Second level data)
     */
    private var forecast90SDone = 1

    /**
     * Same 0/1 meaning as the life-index flags, tracked separately so the 90-day fallback can move
     * through vendors on its own.
     */
    private var forecast90YDone = 1

    private var forecast90WDone = 1

    private var forecast90TDone = 1

    /**
     * Cleared by requestSecondDayInfos after its first parser build call, before any recursive
     * fallback call.
     */
    private var forecast90FirstRequest = true

    /**
     * Hourly forecast request state. (Second level data)
     */
    private var hourlySDone = 1

    /**
     * Same 0/1 meaning again, for the hourly fallback only.
     */
    private var hourlyYDone = 1

    private var hourlyWDone = 1

    private var hourlyTDone = 1

    /**
     * Cleared by requestSecondHourlyInfos after its first parser build call, so recursive calls
     * take the fallback branch.
     */
    private var hourlyFirstRequest = true

    /**
     * Returns whatever the TidalInfoFetcher block produces; this method only supplies the
     * dispatcher and the scope.
     */
    suspend fun requestDetailPage(
        application: Application,
        cityInfo: CityInfo,
        weatherInfo: WeatherInfo
    ): Any? {
        // NonCancellable keeps the block running on the IO dispatcher even if the calling
        // coroutine is cancelled, so a request that has started is not cut off halfway.
        return withContext(Dispatchers.IO + NonCancellable) {
            runBlock(TidalInfoFetcher(application, cityInfo, weatherInfo, null))
        }
    }

    /**
     * Same IO and NonCancellable wrapping, but the ContextCoroutine block gets only the
     * application, with no city or weather.
     */
    suspend fun requestDetailPageCache(application: Application): Any? {
        return withContext(Dispatchers.IO + NonCancellable) {
            runBlock(ContextCoroutine(application, null))
        }
    }

    /**
     * Runs the CityInfoLoadContinuation block for one city on IO; the result type depends entirely
     * on that block.
     */
    suspend fun requestDetailPageForCity(
        application: Application,
        cityInfo: CityInfo
    ): Any? {
        return withContext(Dispatchers.IO + NonCancellable) {
            runBlock(CityInfoLoadContinuation(application, cityInfo, null))
        }
    }

    /**
     * Create weather parser.
     *
     * @return Return weather parser.
     */
    private fun selectParser(
        context: Context,
        cityInfo: CityInfo?,
        weatherInfo: WeatherInfo?
    ): AbstractWeatherParser? {
        // Get API and create interface
        if (parser == null && cityInfo != null) {
            // The parser is built only once. When the field is already set or cityInfo is null,
            // the cached value (possibly null) comes back unchanged, and an empty supplier list
            // also leaves it null. weatherInfo is dereferenced with !!, so a null weatherInfo with
            // a non-null cityInfo throws.
            if (apiInfoList != null && apiInfoList.isNotEmpty()) {
                val firstVendorId = weatherInfo!!.mVenderId
                Logger2.logInfo(TAG, "firstVendorId:$firstVendorId")
                // The loop does not break, so when several suppliers share the weather's vendor
                // id, createParser runs for each of them and the last match wins.
                for (apiInfo in apiInfoList) {
                    if (apiInfo != null && apiInfo.venderId > 0 && apiInfo.venderId ==
                        firstVendorId
                    ) {
                        parser = createParser(cityInfo, weatherInfo, context, apiInfo)
                    }
                }
                // When no supplier matches the weather's vendor id, or createParser returned null,
                // the first supplier in the list is used.
                if (parser == null) {
                    parser = createParser(cityInfo, weatherInfo, context, apiInfoList[0])
                }
            }
        }
        // Nothing in this class resets the field, so later calls reuse this parser even when
        // cityInfo or weatherInfo has changed since it was built.
        return parser
    }

    /**
     * Gives the vendor id that the parser should fall back to for type 0 (life index), 1 (90 days)
     * or 2 (hourly), or 0 when every flag for that type is 1. Callers mark the current parser's
     * flag done before calling this, so the current vendor is excluded. Example: suppliers
     * [Y-type, W-type] with Y tried gives YDone=1 and WDone=0, so this returns the W supplier's
     * id.
     */
    private fun pickVendorIdForType(type: Int): Int {
        if (type == 0) { // Life index
            if (lifeIndexSDone != 1 || lifeIndexYDone != 1 || lifeIndexWDone != 1 ||
                lifeIndexTDone != 1
            ) {
                return selectNextVendorForLifeIndex()
            }
        } else if (type == 1) { // 90 days
            // All four flags are checked, so a pending T vendor alone is still returned here.
            if (forecast90SDone != 1 || forecast90YDone != 1 || forecast90WDone != 1 ||
                forecast90TDone != 1
            ) {
                return selectNextVendorFor90Days()
            }
        } else if (type == 2) { // 24 hours
            if (hourlySDone != 1 || hourlyYDone != 1 || hourlyWDone != 1 ||
                hourlyTDone != 1
            ) {
                return selectNextVendorFor24Hours()
            }
        }
        return 0
    }

    /**
     * Walks the suppliers in list order and, for each one, checks the S, Y, W and T predicates in
     * turn. It returns the first supplier whose type still has a 0 flag, so list order decides the
     * fallback order, and it returns 0 when none is pending.
     */
    private fun selectNextVendorForLifeIndex(): Int {
        for (api in apiInfoList) {
            if (AbstractWeatherParser.isCode10001Or20001(api.venderId) &&
                lifeIndexSDone == 0
            ) {
                return api.venderId
            }
            if (AbstractWeatherParser.isCode10002(api.venderId) &&
                lifeIndexYDone == 0
            ) {
                return api.venderId
            }
            if (AbstractWeatherParser.isCode10003(api.venderId) &&
                lifeIndexWDone == 0
            ) {
                return api.venderId
            }
            if (AbstractWeatherParser.isCode10004(api.venderId) &&
                lifeIndexTDone == 0
            ) {
                return api.venderId
            }
        }
        return 0
    }

    /**
     * All four vendor types are considered here, as in the life-index variant.
     */
    private fun selectNextVendorFor90Days(): Int {
        // The same list-order walk as the life-index variant, reading the 90-day flags instead.
        for (api in apiInfoList) {
            if (AbstractWeatherParser.isCode10001Or20001(api.venderId) &&
                forecast90SDone == 0
            ) {
                return api.venderId
            }
            if (AbstractWeatherParser.isCode10002(api.venderId) &&
                forecast90YDone == 0
            ) {
                return api.venderId
            }
            if (AbstractWeatherParser.isCode10003(api.venderId) &&
                forecast90WDone == 0
            ) {
                return api.venderId
            }
            if (AbstractWeatherParser.isCode10004(api.venderId) &&
                forecast90TDone == 0
            ) {
                return api.venderId
            }
        }
        return 0
    }

    /**
     * The same walk again over the hourly flags; it returns 0 once all four are 1.
     */
    private fun selectNextVendorFor24Hours(): Int {
        for (api in apiInfoList) {
            if (AbstractWeatherParser.isCode10001Or20001(api.venderId) &&
                hourlySDone == 0
            ) {
                return api.venderId
            }
            if (AbstractWeatherParser.isCode10002(api.venderId) &&
                hourlyYDone == 0
            ) {
                return api.venderId
            }
            if (AbstractWeatherParser.isCode10003(api.venderId) &&
                hourlyWDone == 0
            ) {
                return api.venderId
            }
            if (AbstractWeatherParser.isCode10004(api.venderId) &&
                hourlyTDone == 0
            ) {
                return api.venderId
            }
        }
        return 0
    }

    /**
     * Refresh weather data.
     *
     * @param weatherInfo weather info.
     * @param cityInfo city info.
     * @param context context.
     * @param isAutoRequest Whether it is an automatic request.
     */
    suspend fun refreshWeatherData(
        weatherInfo: WeatherInfo,
        cityInfo: CityInfo,
        context: Context,
        isAutoRequest: Boolean
    ): Any? {
        // The repository itself and the auto-request flag are handed to the SecondDayInfoLoader
        // block, so the block can reach back into this instance while it runs.
        return withContext(Dispatchers.IO + NonCancellable) {
            runBlock(SecondDayInfoLoader(cityInfo, context, weatherInfo, this@WeatherConfigRepo, isAutoRequest, null))
        }
    }

    /**
     * When entering the secondary page, reset the demotion parameters.
     */
    fun enterSecondPage(cityInfo: CityInfo?) {
        // A null cityInfo keeps the previous coordinates. For the location city the coordinates
        // come from the stored location base info, and if none is stored the previous values also
        // stay.
        if (cityInfo != null) {
            if (cityInfo.isLocationCity()) {
                val mBaseInfo: BaseInfo? = WeatherDataManager.getInstance(AppContextHolder.getApplicationContext())
                    .queryLocationCityInfo()
                if (mBaseInfo != null) {
                    latitude = mBaseInfo.mCityLat
                    longitude = mBaseInfo.mCityLon
                }
            } else {
                latitude = cityInfo.mCityLat
                longitude = cityInfo.mCityLon
            }
        }
        Logger2.logInfo(
            TAG,
            "供应商接口降级调试专用log----进入二级页----经纬度信息----《lat:$latitude---lon:$longitude》"
        )
        // Every flag returns to 1 and every first-request marker to true, so each visit starts a
        // new fallback round; the apiInfoS/Y/W/T slots are not cleared here.
        lifeIndexSDone = 1
        lifeIndexYDone = 1
        lifeIndexWDone = 1
        lifeIndexTDone = 1
        lifeIndexFirstRequest = true
        forecast90SDone = 1
        forecast90YDone = 1
        forecast90WDone = 1
        forecast90TDone = 1
        forecast90FirstRequest = true
        hourlySDone = 1
        hourlyYDone = 1
        hourlyWDone = 1
        hourlyTDone = 1
        hourlyFirstRequest = true
        // Builds a comma-separated list of supplier ids for the logs, with a trailing comma after
        // the last id.
        val sb = StringBuilder()
        for (apiInfo in apiInfoList) {
            sb.append(apiInfo.venderId)
            sb.append(",")
            Logger2.logDebug("二级页降级需求加入墨迹", "wendorId：${apiInfo.venderId}")
        }
        Logger2.logInfo(
            TAG,
            "供应商接口降级调试专用log----进入二级页----可供使用的供应商：$sb"
        )
        Logger2.logDebug(DEGRADE_TAG, "二级页，可供使用的供应商：$sb")
        // Only the first four suppliers take part; positions past the end of the list keep the id
        // 0.
        var firstVendorId = 0
        var secondVendorId = 0
        var thirdVendorId = 0
        var forthVendorId = 0
        if (apiInfoList.size > 0) {
            firstVendorId = apiInfoList[0].venderId
        }
        if (apiInfoList.size > 1) {
            secondVendorId = apiInfoList[1].venderId
        }
        if (apiInfoList.size > 2) {
            thirdVendorId = apiInfoList[2].venderId
        }
        if (apiInfoList.size > 3) {
            forthVendorId = apiInfoList[3].venderId
        }
        // An S-type supplier counts only when Preconditions.isChinaAds() is true; otherwise the Y,
        // W and T checks are tried for the same id. A matching type gets its ApiInfo slot and all
        // three of its request flags set to pending at once.
        if (AbstractWeatherParser.isCode10001Or20001(firstVendorId) &&
            Preconditions.isChinaAds()
        ) {
            apiInfoS = apiInfoList[0]
            lifeIndexSDone = 0
            hourlySDone = 0
            forecast90SDone = 0
        } else if (AbstractWeatherParser.isCode10002(firstVendorId)) {
            apiInfoY = apiInfoList[0]
            lifeIndexYDone = 0
            hourlyYDone = 0
            forecast90YDone = 0
        } else if (AbstractWeatherParser.isCode10003(firstVendorId)) {
            apiInfoW = apiInfoList[0]
            lifeIndexWDone = 0
            hourlyWDone = 0
            forecast90WDone = 0
        } else if (AbstractWeatherParser.isCode10004(firstVendorId)) {
            apiInfoT = apiInfoList[0]
            lifeIndexTDone = 0
            hourlyTDone = 0
            forecast90TDone = 0
        }
        // Each later position is checked the same way, so when two suppliers share a type, the
        // later one overwrites the ApiInfo slot and the flags stay 0.
        if (AbstractWeatherParser.isCode10001Or20001(secondVendorId) &&
            Preconditions.isChinaAds()
        ) {
            apiInfoS = apiInfoList[1]
            lifeIndexSDone = 0
            hourlySDone = 0
            forecast90SDone = 0
        } else if (AbstractWeatherParser.isCode10002(secondVendorId)) {
            apiInfoY = apiInfoList[1]
            lifeIndexYDone = 0
            hourlyYDone = 0
            forecast90YDone = 0
        } else if (AbstractWeatherParser.isCode10003(secondVendorId)) {
            apiInfoW = apiInfoList[1]
            lifeIndexWDone = 0
            hourlyWDone = 0
            forecast90WDone = 0
        } else if (AbstractWeatherParser.isCode10004(secondVendorId)) {
            apiInfoT = apiInfoList[1]
            lifeIndexTDone = 0
            hourlyTDone = 0
            forecast90TDone = 0
        }
        if (AbstractWeatherParser.isCode10001Or20001(thirdVendorId) &&
            Preconditions.isChinaAds()
        ) {
            apiInfoS = apiInfoList[2]
            lifeIndexSDone = 0
            hourlySDone = 0
            forecast90SDone = 0
        } else if (AbstractWeatherParser.isCode10002(thirdVendorId)) {
            apiInfoY = apiInfoList[2]
            lifeIndexYDone = 0
            hourlyYDone = 0
            forecast90YDone = 0
        } else if (AbstractWeatherParser.isCode10003(thirdVendorId)) {
            apiInfoW = apiInfoList[2]
            lifeIndexWDone = 0
            hourlyWDone = 0
            forecast90WDone = 0
        } else if (AbstractWeatherParser.isCode10004(thirdVendorId)) {
            apiInfoT = apiInfoList[2]
            lifeIndexTDone = 0
            hourlyTDone = 0
            forecast90TDone = 0
        }
        if (AbstractWeatherParser.isCode10001Or20001(forthVendorId) &&
            Preconditions.isChinaAds()
        ) {
            apiInfoS = apiInfoList[3]
            lifeIndexSDone = 0
            hourlySDone = 0
            forecast90SDone = 0
        } else if (AbstractWeatherParser.isCode10002(forthVendorId)) {
            apiInfoY = apiInfoList[3]
            lifeIndexYDone = 0
            hourlyYDone = 0
            forecast90YDone = 0
        } else if (AbstractWeatherParser.isCode10003(forthVendorId)) {
            apiInfoW = apiInfoList[3]
            lifeIndexWDone = 0
            hourlyWDone = 0
            forecast90WDone = 0
        } else if (AbstractWeatherParser.isCode10004(forthVendorId)) {
            apiInfoT = apiInfoList[3]
            lifeIndexTDone = 0
            hourlyTDone = 0
            forecast90TDone = 0
        }
    }

    /**
     * Secondary page data acquisition.
     */
    suspend fun loadSecondPageData(
        cityInfo: CityInfo,
        weatherInfo: WeatherInfo,
        weatherSecondDayInfo: List<Any>,
        application: Application
    ): Any? {
        // coroutineScope returns only after every child started inside it has finished. Unlike the
        // other entry points, this call does not switch dispatcher and does not add
        // NonCancellable.
        return coroutineScope {
            with(
                WeatherLoadCoroutine(
                    weatherInfo,
                    cityInfo,
                    weatherSecondDayInfo,
                    this@WeatherConfigRepo,
                    application
                )
            ) { load() }
        }
    }

    /**
     * Data request for a secondary page that has undergone demotion processing.
     */
    private fun requestSecondLifeIndexInfos(
        lifeIndexMap: MutableMap<Number, Any>?,
        weatherInfo: WeatherInfo,
        cityInfo: CityInfo?,
        context: Context
    ): MutableMap<Number, Any>? {
        // A null or empty result from the current parser makes this method call itself. Each call
        // either marks one more type done or returns, so at most four vendor types are tried.
        // Example: suppliers [Y, W] with the weather on Y. The first call uses Y and sets YDone=1.
        // The recursive call builds a parser for W and sets WDone=1. If that is also empty, the
        // next call finds all flags at 1 and returns lifeIndexMap.
        if (lifeIndexFirstRequest) {
            Logger2.logDebug(DEGRADE_TAG, "生活指数数据请求-缓存无效，开始数据请求流程")
        }
        // This local variable shadows the cached parser field; only the first request takes its
        // value from the field, through selectParser.
        var parser: AbstractWeatherParser? = null
        if (apiInfoList != null && apiInfoList.size > 0) {
            if (lifeIndexFirstRequest) {
                parser = selectParser(context, cityInfo, weatherInfo)
                if (parser != null) {
                    // The parser's class decides which type flag is set, so that
                    // pickVendorIdForType below skips it; a parser of any other class sets no
                    // flag.
                    if (parser is AccuWeatherParser) {
                        lifeIndexSDone = 1
                    }
                    if (parser is BigJsonWeatherParser) {
                        lifeIndexYDone = 1
                    }
                    if (parser is WVendorParser) {
                        lifeIndexWDone = 1
                    }
                    if (parser is CaiyunWeatherParser) {
                        lifeIndexTDone = 1
                    }
                }
            } else {
                // Reached on recursive calls; with no vendor type pending, the caller's map is
                // returned unchanged.
                if (lifeIndexSDone == 1 && lifeIndexYDone == 1 &&
                    lifeIndexWDone == 1 && lifeIndexTDone == 1
                ) {
                    Logger2.logInfo(
                        TAG, "供应商接口降级调试专用log----生活指数数据" +
                            "----切换一轮供应商请求之后，都没有可使用的数据，返回缓存数据"
                    )
                    Logger2.logDebug(DEGRADE_TAG, "生活指数数据请求，降级一轮后，无可供使用的供应商，返回缓存数据（有效性需校验）")
                    return lifeIndexMap
                }
                // The loop item only selects which type to try. The parser is built from the
                // ApiInfo slot that enterSecondPage stored for that type, not from the loop item.
                for (apiInfo in apiInfoList) {
                    if (AbstractWeatherParser.isCode10001Or20001(apiInfo.venderId) &&
                        lifeIndexSDone == 0
                    ) {
                        parser = createParser(cityInfo, weatherInfo, context, apiInfoS)
                        lifeIndexSDone = 1
                        break
                    } else if (AbstractWeatherParser.isCode10002(apiInfo.venderId) &&
                        lifeIndexYDone == 0
                    ) {
                        parser = createParser(cityInfo, weatherInfo, context, apiInfoY)
                        lifeIndexYDone = 1
                        break
                    } else if (AbstractWeatherParser.isCode10003(apiInfo.venderId) &&
                        lifeIndexWDone == 0
                    ) {
                        parser = createParser(cityInfo, weatherInfo, context, apiInfoW)
                        lifeIndexWDone = 1
                        break
                    } else if (AbstractWeatherParser.isCode10004(apiInfo.venderId) &&
                        lifeIndexTDone == 0
                    ) {
                        parser = createParser(cityInfo, weatherInfo, context, apiInfoT)
                        lifeIndexTDone = 1
                        break
                    }
                }
            }
        } else {
            Logger2.logDebug(DEGRADE_TAG, "生活指数数据请求，无可供使用的供应商，返回缓存数据（有效性需校验）")
        }
        // Setting all four flags to 1 ends the fallback round, so any later call in this round
        // returns the input map straight away.
        if (parser == null) {
            lifeIndexSDone = 1
            lifeIndexYDone = 1
            lifeIndexWDone = 1
            lifeIndexTDone = 1
            Logger2.logInfo(
                TAG,
                "供应商接口降级调试专用log----生活指数数据----无可用的供应商，返回缓存数据"
            )
            return lifeIndexMap
        }
        if (lifeIndexFirstRequest) {
            Logger2.logDebug(DEGRADE_TAG, "生活指数数据请求，初始-请求-供应商：" + parser.vendorId)
        } else {
            Logger2.logDebug(DEGRADE_TAG, "生活指数数据请求，降级-请求-供应商：" + parser.vendorId)
        }

        // buildAirQualityMap receives the fallback flag (true after the first request) and the
        // next vendor id for type 0. By this point the current parser's own type is already marked
        // done, so that id is never the current parser's vendor.
        val returnLifeIndexMap: MutableMap<Number, Any>?
        val mCurrentLifeIndex = parser.buildAirQualityMap(
            weatherInfo,
            !lifeIndexFirstRequest, pickVendorIdForType(0),
            latitude, longitude
        )
        CommonHelper.logDebugWithInt(
            "loadSecondLifeIndexData, vendor:",
            parser.vendorId,
            TAG
        )
        // Cleared before the recursive call below; otherwise the recursion would take the
        // selectParser branch again and reuse the same cached parser.
        lifeIndexFirstRequest = false
        if (mCurrentLifeIndex == null || mCurrentLifeIndex.isEmpty()) {
            Logger2.logDebug(DEGRADE_TAG, "生活指数数据请求，" + parser.vendorId + "-结束-触发降级")
            returnLifeIndexMap = requestSecondLifeIndexInfos(
                lifeIndexMap, weatherInfo,
                cityInfo, context
            )
        } else {
            Logger2.logDebug(DEGRADE_TAG, "生活指数数据请求，" + parser.vendorId + "-数据有效，进行后续数据处理供使用")
            // A non-empty result is cast to a map from Number to Any and then aligned with the
            // home page's life indexes for today.
            returnLifeIndexMap = mergeLifeIndex(
                weatherInfo, buildHomeLifeIndexList(weatherInfo),
                mCurrentLifeIndex as MutableMap<Number, Any>
            )
        }
        return returnLifeIndexMap
    }

    /**
     * 对一级页降级之后的生活指数列表进行格式化
     */
    private fun parseLifeIndexList(lifeJson: String?): ArrayList<WeatherDayInfoLifeIndexDTO>? {
        // Null, empty and "[]" inputs give null without parsing. A Gson failure is logged and also
        // gives null, so callers cannot tell bad JSON from missing data.
        val lifeList =
            lifeJson?.takeIf { it.isNotEmpty() && it != "[]" }
                ?.let {
                    val lifeList: List<WeatherDayInfoLifeIndexDTO>? = try {
                        Gson().fromJson<List<WeatherDayInfoLifeIndexDTO>>(
                            it,
                            object : TypeToken<List<WeatherDayInfoLifeIndexDTO>>() {}.type
                        ) as List<WeatherDayInfoLifeIndexDTO>?
                    } catch (e: Exception) {
                        Logger2.logDebug(TAG, "parseJsonToList error: " + e.message)
                        null
                    }
                    lifeList?.toMutableList()
                }
        // Kotlin's toMutableList returns an ArrayList, so the safe cast succeeds for every parsed
        // list and yields null only when there was nothing to parse.
        return lifeList as? ArrayList<WeatherDayInfoLifeIndexDTO>
    }

    /**
     * 获取降级之后的一级页生活指数数据，在解析成功的原始数据基础上，进行使用
     */
    private fun buildHomeLifeIndexList(weatherInfo: WeatherInfo): ArrayList<WeatherDayInfoLifeIndexDTO> {
        // Today is found from the current time against the forecast days. Only when today's JSON
        // gives null does the method scan the other days; a today list that parses to empty is
        // returned as is.
        var homeTodayLifeIndexList: ArrayList<WeatherDayInfoLifeIndexDTO>? = null
        val todayIndex = weatherInfo.getDayIndexOfCurrentTimeAtForecast(
            System.currentTimeMillis()
        )
        val todayInfo: WeatherDayInfo? = weatherInfo.getWeatherDayInfoByDayIndex(todayIndex)
        val lifeJson = todayInfo?.mLifeIndexList
        homeTodayLifeIndexList = parseLifeIndexList(lifeJson)
        if (homeTodayLifeIndexList == null) {
            // Fall back to the first forecast day that has life index data
            val dayForecastInfos: SparseArray<WeatherDayInfo> = weatherInfo.mDayForecastInfos
            // The days are visited in SparseArray index order, which is ascending key order, and
            // the first non-empty JSON that is not "[]" is used.
            val jsonList = ArrayList<String>()
            for (i in 0 until dayForecastInfos.size()) {
                val info = dayForecastInfos.valueAt(i)
                val tmpLifeIndex = info.mLifeIndexList
                if (!tmpLifeIndex.isNullOrEmpty() && tmpLifeIndex != "[]") {
                    jsonList.add(tmpLifeIndex)
                }
            }
            val anotherLifeIndex: String? = jsonList.firstOrNull()
            // When no day has data, the empty string parses to null and the method ends with a new
            // empty list.
            homeTodayLifeIndexList = parseLifeIndexList(anotherLifeIndex ?: "")
        }
        return homeTodayLifeIndexList ?: ArrayList()
    }

    private fun mergeLifeIndex(
        weatherInfo: WeatherInfo,
        homeTodayLifeIndex: ArrayList<WeatherDayInfoLifeIndexDTO>,
        lifeIndexMap: MutableMap<Number, Any>?,
    ): MutableMap<Number, Any> {
        // Replace the actual life index data of the weather app
        val todayIndex = weatherInfo.getDayIndexOfCurrentTimeAtForecast(System.currentTimeMillis())
        val todayInfo: WeatherDayInfo? = weatherInfo.getWeatherDayInfoByDayIndex(todayIndex)
        val checkTime = todayInfo?.mObsDate ?: System.currentTimeMillis()
        // A null input map gets a new HashMap, so the result is never null.
        val result = lifeIndexMap ?: HashMap()
        Logger2.logInfo(
            TAG,
            "replaceLifeIndex lifeIndexMap.size:${result.size}, homeTodayLifeIndex.size:" +
                "${homeTodayLifeIndex.size}"
        )
        // Every value in the map is cast to ArrayList of LifeIndexInfo; a value of any other type
        // throws here.
        for (current in result) {
            val day = current.key.toInt()
            if (homeTodayLifeIndex.isNotEmpty()) {
                val lifeIndexInfo = current.value as ArrayList<LifeIndexInfo>
                val timeZone: TimeZone = weatherInfo.timeZone
                val apiSecondVendor = weatherInfo.mVenderId
                for (currentLifeIndex in lifeIndexInfo) {
                    for (currentHomeTodayLI in homeTodayLifeIndex) {
                        // Same life index type with a different level, and the second page entry is for today
                        if ((currentLifeIndex.typeId == currentHomeTodayLI.lifeId) &&
                            (currentLifeIndex.level != currentHomeTodayLI.level) &&
                            DateUtils2.isTimestampTodayInZone(
                                currentLifeIndex.lifeIndexDay,
                                timeZone
                            )
                        ) {
                            Logger2.logVerbose(
                                TAG, "replaceLifeIndex, type: ${currentLifeIndex.typeId}, " +
                                    "second-level:${currentLifeIndex.level}, home-level:" +
                                    "${currentHomeTodayLI.level}, second-vendor: " +
                                    "${currentLifeIndex.mVenderId}, home-vendor: " +
                                    "${currentHomeTodayLI.level} "
                            )
                            // Keep consistent with the values on the first level page
                            currentLifeIndex.level = currentHomeTodayLI.level
                            // For weather vendor id 10003, a home entry with lifeId 22 and
                            // non-empty text also overwrites the second page's tips.
                            if (apiSecondVendor == 10003) {
                                if (currentHomeTodayLI.lifeId == 22 &&
                                    !TextUtils.isEmpty(currentHomeTodayLI.text)
                                ) {
                                    currentLifeIndex.lifeIndexTips = currentHomeTodayLI.text
                                }
                            }
                        }
                    }
                }
            }
        }
        // Add home page life indexes that the second page does not have
        for (homeLifeIndex in homeTodayLifeIndex) {
            // Each home entry whose lifeId is not yet a map key is added as a one-element list
            // under that key. Example: home entries with lifeIds 1 and 5, and a map holding only
            // key 1, add a new key 5.
            if (!result.containsKey(homeLifeIndex.lifeId)) {
                Logger2.logInfo(
                    TAG,
                    "replaceLifeIndex second page not exist current life index, id:${
                        homeLifeIndex.lifeId
                    }, level:${homeLifeIndex.level}"
                )
                val lifeIndexInfo = LifeIndexInfo()
                lifeIndexInfo.id = homeLifeIndex.lifeId.toString()
                lifeIndexInfo.typeId = homeLifeIndex.lifeId
                lifeIndexInfo.level = homeLifeIndex.level
                lifeIndexInfo.weatherId = weatherInfo.mWeatherId
                lifeIndexInfo.suggestName = homeLifeIndex.category
                lifeIndexInfo.jumpLink = homeLifeIndex.jumpLink
                lifeIndexInfo.mVenderId = weatherInfo.mVenderId
                lifeIndexInfo.lifeIndexDay = checkTime
                lifeIndexInfo.lifeIndexTips = homeLifeIndex.text
                val lifeIndexInfoList = ArrayList<LifeIndexInfo>()
                lifeIndexInfoList.add(lifeIndexInfo)
                result[homeLifeIndex.lifeId] = lifeIndexInfoList
            }
        }
        return result
    }

    /**
     * Data request for secondary pages with demotion processing.
     *
     * @param weatherSecondDayInfo 返回的数据类型不确定
     */
    internal fun requestSecondDayInfos(
        weatherSecondDayInfo: MutableList<Any>,
        weatherInfo: WeatherInfo,
        cityInfo: CityInfo?,
        context: Context,
        isAutoRequest: Boolean
    ): List<Any>? {
        // Follows the same fallback pattern as the life-index request. The differences are that a
        // missing parser returns the input list without marking all flags done, and a recursive
        // call always passes true as isAutoRequest, whatever the caller passed.
        if (forecast90FirstRequest) {
            Logger2.logDebug(DEGRADE_TAG, "90天数据请求-缓存无效，开始数据请求流程")
        }
        var parser: AbstractWeatherParser? = null
        if (apiInfoList != null && apiInfoList.size > 0) {
            if (forecast90FirstRequest) {
                // Returns the cached parser field when it exists, so the 90-day request reuses the
                // parser built by whichever request came first.
                parser = selectParser(context, cityInfo, weatherInfo)
                if (parser != null) {
                    if (parser is AccuWeatherParser) {
                        forecast90SDone = 1
                    }
                    if (parser is BigJsonWeatherParser) {
                        forecast90YDone = 1
                    }
                    if (parser is WVendorParser) {
                        forecast90WDone = 1
                    }
                    if (parser is CaiyunWeatherParser) {
                        forecast90TDone = 1
                    }
                }
            } else {
                // On a fallback call with every 90-day flag at 1, the caller's list itself is
                // returned, not a copy.
                if (forecast90SDone == 1 && forecast90YDone == 1 &&
                    forecast90WDone == 1 && forecast90TDone == 1
                ) {
                    Logger2.logInfo(
                        TAG, "供应商接口降级调试专用log----90天数据" +
                            "----切换一轮供应商请求之后，都没有可使用的数据，返回缓存数据"
                    )
                    Logger2.logDebug(DEGRADE_TAG, "90天数据请求，降级一轮后，无可供使用的供应商，返回缓存数据（有效性需校验）")
                    return weatherSecondDayInfo
                }
                // As in the life-index loop, the parser is built from the stored ApiInfo slot for
                // the first pending type in supplier order.
                for (apiInfo in apiInfoList) {
                    if (AbstractWeatherParser.isCode10001Or20001(apiInfo.venderId) &&
                        forecast90SDone == 0
                    ) {
                        parser = createParser(cityInfo, weatherInfo, context, apiInfoS)
                        forecast90SDone = 1
                        break
                    } else if (AbstractWeatherParser.isCode10002(apiInfo.venderId) &&
                        forecast90YDone == 0
                    ) {
                        parser = createParser(cityInfo, weatherInfo, context, apiInfoY)
                        forecast90YDone = 1
                        break
                    } else if (AbstractWeatherParser.isCode10003(apiInfo.venderId) &&
                        forecast90WDone == 0
                    ) {
                        parser = createParser(cityInfo, weatherInfo, context, apiInfoW)
                        forecast90WDone = 1
                        break
                    } else if (AbstractWeatherParser.isCode10004(apiInfo.venderId) &&
                        forecast90TDone == 0
                    ) {
                        parser = createParser(cityInfo, weatherInfo, context, apiInfoT)
                        forecast90TDone = 1
                        break
                    }
                }
            }
        } else {
            Logger2.logDebug(DEGRADE_TAG, "90天数据请求，无可供使用的供应商，返回缓存数据（有效性需校验）")
        }
        // Unlike the life-index request, the flags are left as they are here, so a later call in
        // the same round can still try the pending types.
        if (parser == null) {
            Logger2.logInfo(
                TAG,
                "供应商接口降级调试专用log----90天数据----无可用的供应商，返回缓存数据"
            )
            Logger2.logDebug(TAG, "fetchSecond90DayInfos parser == null return weatherSecondDayInfo")
            return weatherSecondDayInfo
        }
        Logger2.logDebug(TAG, "fetchSecond90DayInfos parser:$parser")
        if (forecast90FirstRequest) {
            Logger2.logDebug(DEGRADE_TAG, "90天数据请求，初始-请求-供应商：" + parser.vendorId)
        } else {
            Logger2.logDebug(DEGRADE_TAG, "90天数据请求，降级-请求-供应商：" + parser.vendorId)
        }
        // The vendor id passed here comes from pickVendorIdForType(1), which covers all four types.
        val weatherSecondDayInfoNew = parser.buildForecastListWithCity(
            weatherInfo.weatherId,
            !forecast90FirstRequest,
            pickVendorIdForType(1),
            latitude,
            longitude, isAutoRequest,
            cityInfo?.getCityCode()
        )
        // Cleared before the recursive call so that the recursion takes the fallback branch.
        forecast90FirstRequest = false
        // A null or empty 90-day list from this vendor starts another attempt with the next
        // pending vendor type.
        if (weatherSecondDayInfoNew == null || weatherSecondDayInfoNew.isEmpty()) {
            Logger2.logDebug(DEGRADE_TAG, "90天数据请求，" + parser.vendorId + "-结束-触发降级")
            return requestSecondDayInfos(
                weatherSecondDayInfo, weatherInfo,
                cityInfo, context, true
            )
        }
        Logger2.logDebug(DEGRADE_TAG, "90天数据请求，" + parser.vendorId + "-数据有效，进行后续数据处理供使用")
        // Valid data is copied into a new mutable list, so the caller never receives the parser's
        // own list object.
        val returnWeatherSecondDayInfo = mutableListOf<Any>()
        returnWeatherSecondDayInfo.addAll(weatherSecondDayInfoNew.toList())
        return returnWeatherSecondDayInfo
    }

    /**
     * Data request for secondary pages with demotion processing.
     */
    private fun requestSecondHourlyInfos(
        mCurrentHourlyForecastList: ArrayList<Any>,
        weatherInfo: WeatherInfo,
        cityInfo: CityInfo?,
        context: Context
    ): ArrayList<Any>? {
        // The same fallback pattern for hourly data; any empty or null result is retried with the
        // next pending vendor type.
        if (hourlyFirstRequest) {
            Logger2.logDebug(DEGRADE_TAG, "逐小时数据请求-缓存无效，开始数据请求流程")
        }
        var parser: AbstractWeatherParser? = null
        if (apiInfoList != null && apiInfoList.size > 0) {
            if (hourlyFirstRequest) {
                // The first request reuses the cached parser from selectParser, shared with the
                // other two request kinds.
                parser = selectParser(context, cityInfo, weatherInfo)
                if (parser != null) {
                    if (parser is AccuWeatherParser) {
                        hourlySDone = 1
                    }
                    if (parser is BigJsonWeatherParser) {
                        hourlyYDone = 1
                    }
                    if (parser is WVendorParser) {
                        hourlyWDone = 1
                    }
                    if (parser is CaiyunWeatherParser) {
                        hourlyTDone = 1
                    }
                }
            } else {
                // With every hourly flag at 1 on a fallback call, the caller's list is returned as
                // received.
                if (hourlySDone == 1 && hourlyYDone == 1 && hourlyWDone == 1 &&
                    hourlyTDone == 1
                ) {
                    Logger2.logInfo(
                        TAG, "供应商接口降级调试专用log----逐小时数据" +
                            "----切换一轮供应商请求之后，都没有可使用的数据，返回缓存数据"
                    )
                    Logger2.logDebug(DEGRADE_TAG, "逐小时数据请求，降级一轮后，无可供使用的供应商，返回缓存数据（有效性需校验）")
                    return mCurrentHourlyForecastList
                }
                // The pending type found first in supplier order decides which stored ApiInfo is
                // used to build the next parser.
                for (apiInfo in apiInfoList) {
                    if (AbstractWeatherParser.isCode10001Or20001(apiInfo.venderId) &&
                        hourlySDone == 0
                    ) {
                        parser = createParser(cityInfo, weatherInfo, context, apiInfoS)
                        hourlySDone = 1
                        break
                    } else if (AbstractWeatherParser.isCode10002(apiInfo.venderId) &&
                        hourlyYDone == 0
                    ) {
                        parser = createParser(cityInfo, weatherInfo, context, apiInfoY)
                        hourlyYDone = 1
                        break
                    } else if (AbstractWeatherParser.isCode10003(apiInfo.venderId) &&
                        hourlyWDone == 0
                    ) {
                        parser = createParser(cityInfo, weatherInfo, context, apiInfoW)
                        hourlyWDone = 1
                        break
                    } else if (AbstractWeatherParser.isCode10004(apiInfo.venderId) &&
                        hourlyTDone == 0
                    ) {
                        parser = createParser(cityInfo, weatherInfo, context, apiInfoT)
                        hourlyTDone = 1
                        break
                    }
                }
            }
        } else {
            Logger2.logDebug(DEGRADE_TAG, "逐小时数据请求，无可供使用的供应商，返回缓存数据（有效性需校验）")
        }
        // As in the 90-day request, the flags are not forced to 1 when no parser could be built.
        if (parser == null) {
            Logger2.logInfo(
                TAG,
                "供应商接口降级调试专用log----逐小时数据----无可用的供应商，返回缓存数据"
            )
            return mCurrentHourlyForecastList
        }
        if (hourlyFirstRequest) {
            Logger2.logDebug(DEGRADE_TAG, "逐小时数据请求，初始-请求-供应商：" + parser.vendorId)
        } else {
            Logger2.logDebug(DEGRADE_TAG, "逐小时数据请求，降级-请求-供应商：" + parser.vendorId)
        }
        // The hourly parser receives the fallback flag and the next pending hourly vendor id,
        // computed after this parser's own type was marked done.
        val mHourlyForecastListNew = parser.buildForecastList(
            weatherInfo.weatherId,
            !hourlyFirstRequest,
            pickVendorIdForType(2),
            latitude,
            longitude
        )
        // Cleared before the recursive call so that the recursion uses the fallback loop and not
        // selectParser.
        hourlyFirstRequest = false
        if (mHourlyForecastListNew == null || mHourlyForecastListNew.isEmpty()) {
            Logger2.logDebug(DEGRADE_TAG, "逐小时数据请求，" + parser.vendorId + "-结束-触发降级-")
            return requestSecondHourlyInfos(
                mCurrentHourlyForecastList,
                weatherInfo, cityInfo, context
            )
        }
        Logger2.logDebug(DEGRADE_TAG, "逐小时数据请求，" + parser.vendorId + "-数据有效，进行后续数据处理供使用")
        // A non-empty list is returned directly, without copying.
        return mHourlyForecastListNew
    }

    /**
     * Runs one decompiled block object on this scope and hands back its result; a block that
     * suspends resumes the caller when it completes.
     */
    private suspend fun CoroutineScope.runBlock(block: Function2): Any? {
        // The scope passes on the caller's coroutine context, so the block runs under the
        // dispatcher and NonCancellable element set by the calling withContext.
        val scope = BlockScope(coroutineContext)
        // If the block returns the suspended marker, the caller suspends until the continuation
        // resumes; any other return value becomes the result at once.
        return suspendCoroutineUninterceptedOrReturn { continuation -> block.invoke(scope, continuation) }
    }

    /**
     * The scope handed to a block object; the blocks read it either as a CoroutineScope or as the
     * app's ValueProvider, so it is both.
     */
    private class BlockScope(override val coroutineContext: CoroutineContext) : CoroutineScope, ValueProvider {
        /**
         * The provider is the same context the scope exposes, so both views of the scope see one
         * context.
         */
        override fun getProvider(): CoroutineContext = coroutineContext
    }

    /**
     * The 90-day request with vendor fallback, for the decompiled loader task; the cached list
     * comes back when no vendor returns data.
     */
    @Suppress("UNCHECKED_CAST")
    override fun fetch90DayInfos(
        list: List<WeatherSecondDayInfo>,
        weatherInfo: WeatherInfo,
        cityInfo: CityInfo?,
        context: Context,
        isAutoRequest: Boolean
    ): List<WeatherSecondDayInfo>? {
        // The list is copied before the call, so on fallback the caller gets that copy back, not
        // the original list; the unchecked cast assumes the parser's new list holds
        // WeatherSecondDayInfo items.
        return requestSecondDayInfos(
            list.toMutableList<Any>(), weatherInfo, cityInfo, context, isAutoRequest
        ) as List<WeatherSecondDayInfo>?
    }

    /** The stored city with this id, null when there is none. */
    fun queryCityInfo(cityId: Long, context: Context): CityInfo? {
        // A lookup through the WeatherDataManager instance for the given context; nothing is
        // cached here.
        return WeatherDataManager.getInstance(context).queryCityInfoByCityId(cityId)
    }

    /** The stored weather of the city, null when there is none. */
    fun queryWeatherInfo(context: Context, cityInfo: CityInfo): WeatherInfo? {
        // Reads the stored weather for the city straight from WeatherDataManager, with no
        // fallback.
        return WeatherDataManager.getInstance(context).queryWeatherInfo(cityInfo)
    }

    companion object {
        private const val TAG = "WeatherConfigRepo"

        /**
         * The hourly request with vendor fallback, for the decompiled fetch task; the cached list
         * comes back when no vendor returns data.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun fetchHourlyInfos(
            repository: WeatherConfigRepo,
            list: ArrayList<WeatherSecondHourlyInfo>,
            weatherInfo: WeatherInfo,
            cityInfo: CityInfo?,
            context: Context
        ): ArrayList<WeatherSecondHourlyInfo>? {
            // The list is cast rather than copied, so when fallback gives up, the very same
            // ArrayList instance is returned to the caller.
            return repository.requestSecondHourlyInfos(list as ArrayList<Any>, weatherInfo, cityInfo, context)
                as ArrayList<WeatherSecondHourlyInfo>?
        }

        /**
         * The life-index request with vendor fallback, for the decompiled fetch task; the given
         * map comes back when no vendor returns data.
         */
        @JvmStatic
        fun fetchLifeIndexInfos(
            repository: WeatherConfigRepo,
            map: MutableMap<Number, Any>?,
            weatherInfo: WeatherInfo,
            cityInfo: CityInfo?,
            context: Context
        ): MutableMap<Number, Any>? {
            // The companion can call the private request method because it is nested in the class;
            // the map passes through unchanged on fallback.
            return repository.requestSecondLifeIndexInfos(map, weatherInfo, cityInfo, context)
        }

        private const val DEGRADE_TAG = "接口降级排查Log"

        /**
         * Creates a parsing class.
         *
         * @return Returns the parsing class.
         */
        private fun createParser(
            cityInfo: CityInfo?,
            weatherInfo: WeatherInfo?,
            context: Context?,
            apiInfo: ApiInfo?,
        ): AbstractWeatherParser? {
            // A null city, context or weather gives null before any supplier lookup, which the
            // request methods then treat as no parser.
            if (cityInfo == null || context == null || weatherInfo == null) {
                Logger2.logDebug(TAG, "createParser cityInfo == null || context == null")
                return null
            }
            val cityCode = cityInfo.vendorCityCode
            val isLocationCity = cityInfo.isLocationCity()
            // Without an explicit ApiInfo, the cached ApiInfo is used if its vendor id matches the
            // weather's. Otherwise the supplier list is searched by that id, and an empty ApiInfo
            // is the last resort, so a parser is still built.
            val api = apiInfo
                ?: run {
                    val curApiInfo = ApiInfoCache.getCachedApiInfo()
                    Logger2.logDebug(
                        TAG,
                        "curApiInfo vendor -->${curApiInfo.venderId}, weatherInfo vendor -->${weatherInfo.mVenderId}"
                    )
                    if (weatherInfo.mVenderId == curApiInfo.venderId) {
                        curApiInfo
                    } else {
                        ApiInfoCache.readSupplierList(context)
                            .find { supplier ->
                                weatherInfo.mVenderId == supplier.venderId
                            } ?: ApiInfoCache.createEmptyApiInfo()
                    }
                }
            // The parser class comes from WeatherUtils for the chosen ApiInfo; the request methods
            // read that class to decide which vendor flag to mark done.
            val parser = WeatherUtils.createWeatherParser(context, api)
            // setCityInfo is called only when an explicit ApiInfo was given. In both branches
            // the vendor type is 1 for the location city and 2 for any other city.
            if (apiInfo == null) {
                parser.cityCode = cityCode
                parser.setVendorType(if (isLocationCity) 1 else 2)
            } else {
                parser.setCityInfo(cityInfo)
                parser.cityCode = cityCode
                parser.setVendorType(if (isLocationCity) 1 else 2)
            }
            return parser
        }
    }
}
