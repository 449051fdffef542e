/*
 * A singleton that implements three callback interfaces and gathers weather-screen helpers around
 * them. The interface overrides do nothing except log, which writes non-empty text to Logcat.
 * Instance methods resolve or search cities on the IO dispatcher and fire a config request whose
 * reply goes to a WhiteConfigCallback2 holding this instance. The companion object holds the
 * helpers: a localized duration formatter, a byte-string trie builder (buildOptions prepares
 * sorted options and writeTrie flattens them into ints), hex and UTF-8 ByteString helpers,
 * builders that turn a WeatherInfo into feeling-temperature and tidal card data, and blocking or
 * fire-and-forget network calls. The getInstance method creates the shared instance lazily under a
 * lock.
 */
package com.hihonor.android.totemweather

import android.content.Context
import android.icu.text.MeasureFormat
import android.icu.util.Measure
import android.icu.util.MeasureUnit
import android.icu.util.TimeUnit
import android.os.Bundle
import android.text.TextUtils
import android.text.format.DateFormat
import android.util.Log
import com.hihonor.android.totemweather.entity.BaseInfo
import com.hihonor.android.totemweather.entity.CityInfo
import com.hihonor.android.totemweather.entity.WeatherInfo
import com.hihonor.android.totemweather.entity.WeatherTaskInfo
import com.hihonor.android.totemweather.entity.secondview.TidalDayInfo
import com.hihonor.android.totemweather.entity.secondview.TidalHourlyInfo
import com.hihonor.android.totemweather.dao.WeatherRequestCachePool
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.security.SecureRandom
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.abs
import okhttp3.HttpUrl
import okio.Buffer
import okio.ByteString
import okio.ByteString.Companion.encodeUtf8
import okio.ByteString.Companion.toByteString

class TimeUtils2 : ResultCallback6, NetworkEventListener2, Logger3 {

    override fun notifyItem(item: HttpUrl) {
    }

    override fun putCache(key: CacheKey?, writer: CacheWriter?) {
    }

    override fun notifyItems(container: HttpUrl, items: List<*>?) {
    }

    /**
     * This override returns null on every call, so callers are never given a cache file from here.
     */
    override fun getCacheFile(key: CacheKey?): File? {
        return null
    }

    override fun log(value: String?) {
        // TextUtils.isEmpty is true for both null and "", so the non-null assertion on the next
        // line cannot fail.
        if (!TextUtils.isEmpty(value)) {
          android.util.Log.i("NetworkKit", value!!)
        }
    }

    /**
     * Resolves the city for the given coordinates and copies its names and code onto a new [CityInfo].
     */
    suspend fun requestSearchCityInfo(latitude: Double, longitude: Double): BaseInfo {
        // The returned CityInfo always carries the coordinates as strings and type 10; names,
        // state and code are copied in only when the lookup yields a non-null WeatherInfo.
        val cityInfo = CityInfo()
        cityInfo.mCityLat = latitude.toString()
        cityInfo.mCityLon = longitude.toString()
        cityInfo.setCityType(10)
        // The coordinates are logged only in the form returned by
        // LocationUtils.getEncryptedLocation.
        Logger2.info("SearchCityUseCase", "start requestSearchCityInfo: " + LocationUtils.getEncryptedLocation(latitude, longitude))
        var weatherInfo: WeatherInfo? = null
        // Any Throwable from the lookup is logged and swallowed, including a failed cast of the
        // result to WeatherInfo, which leaves weatherInfo null.
        try {
            weatherInfo = withContext(Dispatchers.IO) {
                // Handled as the home's location task once located (state 3), with this fix.
                val task = WeatherTaskInfo(cityInfo, "searchCity")
                task.doLocationTaskSuccess(null, latitude, longitude)
                task.taskState = 3
                // The value of handleTask is the result of the withContext block and is then cast
                // to WeatherInfo?.
                WeatherRequestCachePool.getInstance(AppContext.getContext()).handleTask(task)
            } as WeatherInfo?
        } catch (e: Throwable) {
            Logger2.info("SearchCityUseCase", "requestSearchCityInfo error: " + e.message)
        }
        // On a failed or empty lookup the caller still gets a CityInfo, but it holds only the
        // coordinates and type.
        if (weatherInfo != null) {
            cityInfo.mCityNativeName = weatherInfo.mCityNativeName
            cityInfo.mCityName = weatherInfo.mCityName
            cityInfo.mCityCode = weatherInfo.cityCode
            cityInfo.mStateName_cn = weatherInfo.mStateName_cn
            cityInfo.mStateName = weatherInfo.mStateName
        }
        return cityInfo
    }

    /**
     * A null result from the online query becomes an empty list; a non-list result fails the cast
     * and the exception reaches the caller, since nothing here catches it.
     */
    suspend fun searchCityList(context: Context, query: String): List<*> {
        return withContext(Dispatchers.IO) {
            // Type 7 is the plain online search by name, as the edit-city page runs it.
            val keyWord = CityInfo()
            keyWord.mCityName = query
            WeatherDataManager.getInstance(context).queryCityOnline(7, Bundle(), keyWord)
        } as List<*>? ?: emptyList<CityInfo>()
    }

    /**
     * A single category is sent under the "configCategorys" key. The request runs on the io
     * scheduler and its result is delivered on the main thread to a WhiteConfigCallback2 built
     * with this instance.
     */
    fun requestWhiteConfig() {
        val categories = ArrayList<String>()
        categories.add("AD_SWITCH_SHOW")
        // This catch only sees exceptions raised while building or subscribing; errors in the
        // request stream itself go to the observer's onError.
        try {
            val params = HashMap<String, List<String>>()
            params["configCategorys"] = categories
            RetrofitHolder.getInstance().create(WeatherApi::class.java)
                .queryWhiteConfig(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(WhiteConfigCallback2(this))
        } catch (exception: Exception) {
            Logger2.error("WhiteConfigModel", "requestWhiteConfig fail Exception: " + exception.message)
        }
    }

    companion object {

        /**
         * Volatile ensures a thread reading the field outside the lock sees a fully built
         * instance.
         */
        @Volatile
        private var instance: TimeUtils2? = null

        @JvmStatic
        fun getInstance(): TimeUtils2{
            // The outer check skips the lock once the instance exists; the inner check stops a
            // second thread that waited on the lock from creating another instance.
            if(instance == null){ 
                synchronized(TimeUtils2::class.java) {
                     if (instance == null){
                         instance = TimeUtils2()
                     }
                }
            }
            return instance!!
        }

        @JvmStatic
        fun getCityHelperHolder(): CityManager {
            return CityManager.getInstance()
        }

        /**
         * Formats a duration in milliseconds as localized units from [largestUnit] down to [smallestUnit].
         * With [trimZeroUnits], leading and trailing zero units are left out.
         */
        @JvmStatic
        fun formatDuration(
            durationMillis: Long, locale: Locale, largestUnit: DateUnit, smallestUnit: DateUnit,
            style: FormatWidthStyle, trimZeroUnits: Boolean,
        ): String {
            // The sign and any part of a second are dropped, so -90_500 ms and 90_000 ms both give
            // 90 seconds.
            var rest = abs(durationMillis) / 1000
            val values = LinkedHashMap<DateUnit, Long>()
            // Units are split by fixed factors: months are 30 days and years are 12 such months.
            // For example, 90_061_000 ms gives 1 second, 1 minute, 1 hour and 1 day.
            values[DateUnit.SECOND] = rest % 60
            rest /= 60
            values[DateUnit.MINUTE] = rest % 60
            rest /= 60
            values[DateUnit.HOUR] = rest % 24
            rest /= 24
            values[DateUnit.DAY] = rest % 30
            rest /= 30
            values[DateUnit.MONTH] = rest % 12
            rest /= 12
            values[DateUnit.YEAR] = rest
            val units = listOf(
                DateUnit.YEAR, DateUnit.MONTH, DateUnit.DAY, DateUnit.HOUR, DateUnit.MINUTE, DateUnit.SECOND,
            )
            val firstUnit: DateUnit
            val lastUnit: DateUnit
            if (trimZeroUnits) {
                // The first unit is the first nonzero one from largestUnit through smallestUnit.
                // takeWhile excludes smallestUnit, so it is appended, and it is also the fallback
                // when every value is zero.
                firstUnit = (units.dropWhile { it != largestUnit }.takeWhile { it != smallestUnit } + smallestUnit)
                    .firstOrNull { (values[it] ?: 0L) > 0L } ?: smallestUnit
                // The last unit is the last nonzero one from firstUnit through smallestUnit. For
                // 7_200_000 ms between DAY and SECOND, both ends are HOUR, which gives just 2
                // hours.
                lastUnit = (units.dropWhile { it != firstUnit }.takeWhile { it != smallestUnit } + smallestUnit)
                    .lastOrNull { (values[it] ?: 0L) > 0L } ?: smallestUnit
            } else {
                lastUnit = smallestUnit
                firstUnit = largestUnit
            }
            val measures = ArrayList<Measure>()
            var started = false
            // Output starts at firstUnit and stops after lastUnit. Zero units in between are
            // skipped even without trimming, but lastUnit is always kept. Untrimmed, the 7_200_000
            // ms example between DAY and SECOND yields 2 hours and 0 seconds.
            for (unit in units) {
                if (unit == firstUnit) {
                    started = true
                }
                if (!started) {
                    continue
                }
                val value = values[unit] ?: 0L
                if (value > 0L || unit == lastUnit) {
                    measures.add(Measure(value, toTimeUnit(unit)))
                }
                if (unit == lastUnit) {
                    break
                }
            }
            // Ensures formatMeasures gets at least one measure by falling back to zero of
            // smallestUnit.
            if (measures.isEmpty()) {
                measures.add(Measure(0, toTimeUnit(smallestUnit)))
            }
            // Only the first two FormatWidthStyle constants map to a width; any other constant
            // throws NoWhenBranchMatchedException.
            val width = when (style.ordinal) {
                0 -> MeasureFormat.FormatWidth.WIDE
                1 -> MeasureFormat.FormatWidth.SHORT
                else -> throw NoWhenBranchMatchedException()
            }
            // MeasureFormat joins the measures with the locale's list pattern. The replace below
            // matches the lowercase substring "and" anywhere in that text, wrapping it in U+2066
            // and U+2069 isolate marks.
            val text = MeasureFormat.getInstance(locale, width).formatMeasures(*measures.toTypedArray())
            // Isolate the "and" joiner so it keeps its direction in bidirectional text.
            return text.replace("and", "\u2066and\u2069")
        }

        /**
         * Writes a prefix trie to [builder].
         */
        private fun writeTrie(
            trieOffsetInts: Long, builder: Buffer, byteIndex: Int,
            byteStrings: List<ByteString>, fromIndex: Int, toIndex: Int,
            indexes: List<Int>,
        ) {
            // Each call handles a nonempty sorted range whose strings already agree on bytes
            // before byteIndex. It writes one node of ints to builder. A select node is [choice
            // count, result, the bytes, a pointer per choice]. A prefix node is [-prefix length,
            // result, the prefix bytes, one pointer]. A pointer that is zero or more is an option
            // index (a leaf); a negative one is the negated int position of a child node.
            // trieOffsetInts is where builder starts in the final array.
            require(fromIndex < toIndex)

            for (i in fromIndex until toIndex) {
                require(byteStrings[i].size >= byteIndex)
             }

            var fromIndex = fromIndex
            var from = byteStrings[fromIndex]
            val to = byteStrings[toIndex - 1]
            var result: Int
            // A string that ends exactly here is a complete option. Its index becomes this node's
            // result, which is what a match returns if input ends here, and the string leaves the
            // range.
            if (byteIndex == from.size) {
                result = indexes[fromIndex]
                fromIndex++
                from = byteStrings[fromIndex]
             } else {
                 // -1 means no option ends at this node.
                 result = -1
             }

            // If the byte strings differ at this byte, we're branching.
            if (from[byteIndex] != to[byteIndex]) {
                // Determine the number of trie elements we're branching to.
                 var selectChoiceCount = 1
                // The range is sorted, so equal bytes are adjacent and counting changes counts the
                // groups; "ab", "ac", "b" at byte 0 give 2 choices.
                for (i in fromIndex + 1 until toIndex) {
                    if (byteStrings[i - 1][byteIndex] != byteStrings[i][byteIndex]) {
                        selectChoiceCount++
                     }
                 }

                // Offset in ints where the child nodes begin.
                 val childCount = trieOffsetInts + builder.size / 4 + 2 + selectChoiceCount * 2

                 builder.writeInt(selectChoiceCount)
                 builder.writeInt(result)
                for (i in fromIndex until toIndex) {
                    val rangeByte = byteStrings[i][byteIndex].toInt()
                    if (i == fromIndex || rangeByte != byteStrings[i - 1][byteIndex].toInt()) {
                        // Each distinct byte is written once, as 0 to 255, in the range's sorted
                        // order, so that the pointers that follow line up with it.
                        builder.writeInt(rangeByte and 0xff)
                     }
                 }

                 val childrenBytes = Buffer()
                 var i = fromIndex
                while (i < toIndex) {
                     val byte = byteStrings[i][byteIndex]
                    
                    // rangeEnd becomes the end of the group sharing this byte, or toIndex for the
                    // last group.
                    var rangeEnd = toIndex
                    for (j in i + 1 until toIndex) {
                        if (byte != byteStrings[j][byteIndex]) {
                            rangeEnd = j
                            break
                         }
                     }

                    // A group of one string that ends right after this byte is written as its
                    // option index. Any other group gets a negative pointer to where its child
                    // will begin, which is past the children that earlier siblings already placed
                    // in childrenBytes.
                    if (rangeEnd == i + 1 && byteIndex + 1 == byteStrings[i].size) {
                        builder.writeInt(indexes[i])
                     } else {
                        builder.writeInt((childCount + childrenBytes.size / 4).toInt() * -1)
                        writeTrie(
                            childCount, childrenBytes, byteIndex + 1, byteStrings, i,
                            rangeEnd, indexes,
                        )
                     }
                    i = rangeEnd
                 }

                // The children are appended after the pointer table, which is where the offsets
                // above assumed they would be.
                builder.writeAll(childrenBytes)
             } else {
                // Count the bytes all options have in common.
                 var prefixLength = 0
                 var i = byteIndex
                 // Because the range is sorted, the bytes that the first and last strings share
                 // are shared by every string between them. "abc" and "abd" from byte 0 give a
                 // prefix of 2.
                 val min = minOf(from.size, to.size)
                 while (i < min && from[i] == to[i]) {
                     prefixLength++
                     i += 1
                     }

                // Offset in ints of the node that follows this one.
                 val nextItemIndex: Long = trieOffsetInts + builder.size / 4 + 2 + prefixLength + 1L

                 // The negative length marks a prefix node, so it cannot be read as a select node,
                 // whose first int is a positive count.
                 builder.writeInt(-prefixLength)

                 builder.writeInt(result)
                for (j in byteIndex until byteIndex + prefixLength) {
                     builder.writeInt(from[j].toInt() and 0xff)
                     }

                // With one string left, the check confirms the prefix ran to its end, so its index
                // is written as a leaf.
                if (fromIndex + 1 == toIndex) {
                    // We've reached a leaf of the prefixed trie.
                     check(byteIndex + prefixLength == byteStrings[fromIndex].size)
                     builder.writeInt(indexes[fromIndex])
                 } else {
                    // Write the nodes that follow the common prefix.
                     val childBytes = Buffer()
                     // childBytes is still empty, so this pointer is the negated nextItemIndex,
                     // meaning the child starts right after this node.
                     builder.writeInt(((nextItemIndex + childBytes.size / 4).toInt() * -1))
                     writeTrie(
                        nextItemIndex, childBytes, byteIndex + prefixLength, byteStrings, fromIndex, toIndex, indexes,
                    )
                     builder.writeAll(childBytes)
                 }
             }
         }

    /** Decodes a hex string to a byte string. */
    @JvmStatic
    fun decodeHex(hex: String): ByteString {
        // Each byte needs two hex digits, so a string of odd length is rejected.
        require(hex.length % 2 == 0) { "Unexpected hex string: $hex" }

        val result = ByteArray(hex.length / 2)
        for (i in result.indices) {
            // The first digit is shifted into the high nibble: "4f" gives (4 shl 4) + 15 = 79.
            // Sums over 127 wrap to negative values in toByte.
            val d1 = Preconditions.hexDigitValue(hex[i * 2]) shl 4
            val d2 = Preconditions.hexDigitValue(hex[i * 2 + 1])
            result[i] = (d1 + d2).toByte()
         }
        return result.toByteString()
    }

    /** Encodes this UTF-8 [s] to a byte string. */
    @JvmStatic
    fun encodeUtf8(s: String): ByteString {
        // okio keeps s as the cached UTF-8 form of the returned bytes.
        return s.encodeUtf8()
     }

    @JvmStatic
    fun randomOffsetSeconds(): Int {
        // nextInt(61) gives 0 to 60 whole minutes, so the result ranges from 3600 to 7200 seconds
        // in steps of 60; a draw of 30 gives 5400.
        val baseOffsetSeconds = 3600
        val randomSeconds = SecureRandom().nextInt(61)
        return baseOffsetSeconds + randomSeconds * 60
    }
        /**
         * 根据 temp_gap 获取等级，返回对应 FeelingTempCard 情况
         */
        @JvmStatic
        fun buildFeelingTempCard(application: WeatherApplication, weatherInfo: WeatherInfo): FeelingTempCardData {
            val currentTemp = weatherInfo.currentTemperature
            val realFeel = weatherInfo.mRealfeel
            // Both values go through toDisplayTemp first, so the gap and the direction are judged
            // on the temperatures as displayed.
            val convertTemp = FloatFormatter.toDisplayTemp(currentTemp)
            val convertFeel = FloatFormatter.toDisplayTemp(realFeel)
            val gap = abs(convertFeel - convertTemp)
            val isHot = convertFeel > convertTemp
            // A gap of 8 or more picks a description only by the felt value (20 or below, 30 or
            // above, or between) and ignores direction. Gaps of 5 and of 3 pick by direction.
            // Smaller gaps use level 8. With 25 displayed and 31 felt, the gap is 6 and isHot is
            // true, so level 4 is used.
            val feelingText = when {
                // 非常大
                gap >= 8 -> when {
                    convertFeel <= 20 -> application.getString(R.string.feeling_temp_main_level_5_desc)
                    convertFeel >= 30 -> application.getString(R.string.feeling_temp_main_level_7_desc)
                    else -> application.getString(R.string.feeling_temp_main_level_6_desc)
                }
                gap >= 5 -> if (isHot) {
                    application.getString(R.string.feeling_temp_main_level_4_desc)
                } else {
                    application.getString(R.string.feeling_temp_main_level_3_desc)
                }
                gap >= 3 -> if (isHot) {
                    application.getString(R.string.feeling_temp_main_level_2_desc)
                } else {
                    application.getString(R.string.feeling_temp_main_level_1_desc)
                }
                else -> application.getString(R.string.feeling_temp_main_level_8_desc)
            }
            // A null mMobileLink becomes an empty link.
            val card = FeelingTempCardData(
                convertFeel.toString(), convertTemp.toString(), feelingText, weatherInfo.mMobileLink ?: "",
            )
            // level and type receive string and drawable resource ids, not numeric levels.
            card.level = R.string.totemweather_item_feel_like
            card.type = R.drawable.ic_main_feeling
            return card
        }

        private fun pickTidalDay(
            tidalInfoList: List<TidalDayInfo>?,
        ): TidalDayInfo {
            // Returns the first entry dated today, or a new empty TidalDayInfo when the list is
            // null, empty or has no match.
            if (!tidalInfoList.isNullOrEmpty()) {
                for (tidalDayInfo in tidalInfoList) {
                    if (DateUtils2.isDateStringToday(tidalDayInfo.mDate)) {
                        val details = tidalDayInfo.mDetail
                        if (details != null && details.size > 4) {
                            // This trims mDetail to four items on the entry itself, so the
                            // shortened list stays in the source WeatherInfo.
                            tidalDayInfo.mDetail = tidalDayInfo.mDetail.take(4)
                        }
                        return tidalDayInfo
                     }
                 }
             }
             //潮汐时无数据，插入空数据，保证时间和数据位置正确。
            return TidalDayInfo()
    }

    @JvmStatic
    fun buildHomeTidalBean(application: WeatherApplication, weatherInfo: WeatherInfo): HomeTidalBean {
        val tideBean = HomeTidalBean()
        tideBean.title = weatherInfo.mMobileLink ?: ""
        val mTidalInfoList = weatherInfo.mTidalInfoList
        // Only the first station in mTidalInfoList is used.
        val tidalInfo = mTidalInfoList[0]
        tideBean.cityName = tidalInfo.mStationName
        tideBean.type = R.drawable.icon_sec_tidal
        tideBean.level = R.string.tide_title
        try {
            // Without day data the bean keeps only its title, station name and icon fields, with
            // hasData false.
            if (tidalInfo.mTidalDayInfos.isNullOrEmpty()) {
                tideBean.hasData = false
                return tideBean
            }
            tideBean.tidalDay = pickTidalDay(tidalInfo.mTidalDayInfos)
            // 逐小时列表
            val tidalHourlyInfos = tideBean.tidalDay.mTidalHourlyInfos
            if (tidalHourlyInfos.isNullOrEmpty()) {
                // 核心数据为空，直接返回默认
                tideBean.hasData = false
                return tideBean
            }
            // The current hour of day is stored in highTemp and used as an index into the hourly
            // list. At 14:xx with 24 entries it picks entry 14; beyond the list size, location and
            // selectedId stay unset.
            tideBean.highTemp = DateUtils2.getCurrentHourOfDay().toFloat()
            if (tideBean.highTemp < tideBean.tidalDay.mTidalHourlyInfos.size) {
                if (ConfigManager2.getInstance().isTidalEnabled()) {
                        tideBean.location = String.format(application.resources.getString(R.string.tide_height),
                                                     tideBean.tidalDay.mTidalHourlyInfos[tideBean.highTemp.toInt()].mHeight)
     
                                         } else {
                                             // When tidal display is disabled, the height string
                                             // is formatted with "--" instead of a value.
                                             tideBean.location = String.format(application.resources.getString(R.string.tide_height),"--")
                                         }
                                         tideBean.selectedId = tideBean.tidalDay.mTidalHourlyInfos[tideBean.highTemp.toInt()].mType
                                     }
            //填充一天24小时数据时，处理0点和24点的tidalHourlyInfo
            tideBean.tidalList = CopyOnWriteArrayList<Any>()
            if (tideBean.tidalDay.mTidalHourlyInfos.isNotEmpty()) {
                 with(tideBean.tidalDay.mTidalHourlyInfos[0]) {
                    this.mIndex = 0F
                    tideBean.tidalList.add(this)
                 }   
             }
             //填充到列表的数量
             val nsize = tideBean.tidalDay.mDetail.size 
             for (i in 0 until nsize) {                                         
                 with(TidalHourlyInfo()) {
                     this.mHeight = tideBean.tidalDay.mDetail[i].mLevel
                     this.mIndex = DateUtils2.parseHoursFromTime(tideBean.tidalDay.mDetail[i].mPredictDate)
                     // Detail points are clamped to 0.3 to 23.8 so they never sit on the 0 and 24
                     // endpoints; a parsed 0.5 becomes 0.3.
                     if (this.mIndex < 1) this.mIndex = 0.3F else if (this.mIndex > 23) this.mIndex = 23.8F
                     tideBean.tidalList.add(this)
                 }
             }
             if (tideBean.tidalDay.mTidalHourlyInfos.isNotEmpty()) {
                 with(tideBean.tidalDay.mTidalHourlyInfos[tideBean.tidalDay.mTidalHourlyInfos.size - 1]) {
                     this.mIndex = 24F
                     tideBean.tidalList.add(this)
                 }
             }
            
            // 最小值和最大值
           
            val nsize1 = tideBean.tidalDay.mTidalHourlyInfos.size
            // During this scan lowTemp collects the largest height and avgTemp the smallest.
            for (i in 0 until nsize1) {
                     val liHour = tideBean.tidalDay.mTidalHourlyInfos[i]
                     val height = liHour.mHeight
                     val f = height.toFloat()
                     if (i == 0) {
                         tideBean.lowTemp = f
                         tideBean.avgTemp = f
                     }
                     if (f > tideBean.lowTemp) {
                         tideBean.lowTemp = f
                     }
                     if (f < tideBean.avgTemp) {
                         tideBean.avgTemp = f
                     }
                 }
            // The range is widened by half the spread plus scale at both ends. Heights from 1.0 to
            // 3.0 with scale 0.5 become -0.5 to 4.5.
            val half = (tideBean.lowTemp - tideBean.avgTemp) / 2
            tideBean.avgTemp = tideBean.avgTemp - (tideBean.scale + half)
            tideBean.lowTemp = half + tideBean.scale + tideBean.lowTemp

            val temps = ArrayList<String>()
            // Negative zero after rounding is shown as "0.0".
            val average = String.format("%.1f", tideBean.avgTemp)
            val averageStr = if (average.equals("-0.0", ignoreCase = true)) {
                "0.0"
            } else {
                average
            }
            temps.add(averageStr)
            // Labels step evenly across the widened range. Continuing the example with dayCount 5,
            // the step is 1.0 and the labels are -0.5, then 0.5 to 3.5 with the height unit. Only
            // the first label has no unit.
            val mY = (tideBean.lowTemp - tideBean.avgTemp) / tideBean.dayCount
            val tideHeight = application.resources.getString(R.string.height_m)
            for (i in 1 until tideBean.dayCount) {
                val point = String.format("%.1f", i * mY + tideBean.avgTemp)
                val pointStr = if (point.equals("-0.0", ignoreCase = true)) {
                    "0.0"
                } else {
                    point
                }
                temps.add(pointStr + tideHeight)
            }
            tideBean.dailyList = temps
            tideBean.hasData = true
            val context = AppContext.getAppContext()
            // visible follows whether the device uses a 24-hour clock.
            tideBean.visible = DateFormat.is24HourFormat(context)
        } catch (e: Throwable) {
            Logger2.error("MagicUtil", "HomeTidal getTidalBean error: $e")
            tideBean.hasData = false
            IndexBeanFactory.getExposureManager()
            val vendorId = weatherInfo.mVenderId
            val cityCode = weatherInfo.cityCode
            val content = e.toString()
            if (vendorId != null) {
                Logger2.error(
                    "ExposureManager",
                    "reportTidalHeightToFloatError vendorId:$vendorId, cityCode:$cityCode, content:$content",
                )
                val event = AnalyticsEvent("88133001000014")
                event.putInt(vendorId, "vendorId")
                event.putString("cityCode", cityCode)
                event.putLong(System.currentTimeMillis(), "time")
                event.putString("content", content)
                event.withDeviceInfo().submitInBackground()
            }
        }

        return tideBean
    }

    /**
     * Builds an [ObjectIndexList] whose trie selects among [byteStrings], returning the caller's index of the match.
     */
    @JvmStatic
    fun buildOptions(vararg byteStrings: ByteString): ObjectIndexList {
        // With no options the trie is [0, -1], a select node with no choices and no result, so
        // nothing can match.
        if (byteStrings.isEmpty()) {
            return ObjectIndexList(emptyArray<ByteString>(), intArrayOf(0, -1))
         }

        // bytestrings must be sorted for correct behavior and no duplicates are allowed
        val list = byteStrings.toMutableList()
        // Sorting makes strings with a shared prefix adjacent, which writeTrie relies on.
        list.sort()

        // map each sorted position back to the caller's index
        val indexList = arrayListOf(*byteStrings.map { -1 }.toTypedArray())
        for ((callerIndex, byteString) in byteStrings.withIndex()) {
            indexList[list.binarySearch(byteString)] = callerIndex
        }
         
         // After sorting, an empty string would come first, so checking list[0] covers every
         // option.
         if (list[0].size <= 0) {
             throw IllegalArgumentException("the empty byte string is not a supported option")
         }

         // Drop options that can never be returned because an earlier option is their prefix.
         var index = 0
         // For each option, the following sorted items that start with it are its extensions. An
         // extension listed later by the caller is dropped; for example "a", "ab" drops "ab",
         // while "ab", "a" keeps both.
         while (index < list.size) {
             val prefix = list[index]
             var prefixIndex = index + 1
             while (prefixIndex < list.size) {
                 val b = list[prefixIndex]
                 if (!b.startsWith(prefix)) {
                     break
                 }
                 if (b.size == prefix.size) {
                     throw IllegalArgumentException("duplicate option: $b")
                 }
                 if (indexList[prefixIndex] > indexList[index]) {
                     list.removeAt(prefixIndex)
                     indexList.removeAt(prefixIndex)
                 } else {
                     prefixIndex++
                 }
             }
             index++
         }
         val bucket = Buffer()
         // The whole trie starts at int offset 0 in one buffer.
         writeTrie(0L, bucket, 0, list, 0, list.size, indexList)

         // The buffer holds only whole ints, so its size divided by 4 is the exact array length.
         val trie = IntArray((bucket.size / 4).toInt())
         var trieIndex = 0
         while (!bucket.exhausted()) {
             trie[trieIndex++] = bucket.readInt()
         }

             // The caller's unsorted array is kept, matching the caller-order indexes that the
             // trie returns.
             return ObjectIndexList(arrayOf(*byteStrings), trie)
          }
            
        
            @JvmStatic
            fun requestCallbackWhiteConfig(timeStamp: Long, configId: String) {
            try {
                // The config id and timestamp are sent as strings; both the request and its
                // callback run on io threads.
                val goodConfigIds = HashMap<String, String>()
                goodConfigIds["configId"] = configId
                goodConfigIds["timeStamp"] = timeStamp.toString()
                RetrofitHolder.getInstance().create(WeatherApi::class.java)
                    .postWhiteConfigCallback(goodConfigIds)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    // WhiteConfigCallback is a raw Java Observer; it takes any Response.
                    .subscribe(WhiteConfigCallback() as Observer<Any?>)
            } catch (exception: Exception) {
                Logger2.error("WhiteConfigModel", "requestCallbackWhiteConfig fail Exception: " + exception.message)
            }
        }

        /**
         * Each of the six DateUnit constants maps to the matching ICU time unit.
         */
        private fun toTimeUnit(unit: DateUnit): TimeUnit = when (unit) {
            DateUnit.YEAR -> MeasureUnit.YEAR
            DateUnit.MONTH -> MeasureUnit.MONTH
            DateUnit.DAY -> MeasureUnit.DAY
            DateUnit.HOUR -> MeasureUnit.HOUR
            DateUnit.MINUTE -> MeasureUnit.MINUTE
            DateUnit.SECOND -> MeasureUnit.SECOND
         }

            @JvmStatic
            fun wrapBytes(bs: ByteArray): ByteString {
            val length = bs.size
            checkOffsetAndCount(bs.size.toLong(), 0L, length.toLong())
            // The full-range check always passes here, and copyOfRange makes a copy, so later
            // changes to bs do not alter the result.
            return bs.copyOfRange(0, length).toByteString()
                }

            @JvmStatic
            fun fetchContent(serverConfigType: Int, url: String?): String {
                val serverHeaders = HashMap<String, String>()
        
                if (serverConfigType == 2) {
                    serverHeaders["Response-Content-Encoding"] = "gzip"
                    serverHeaders["enable-Accept-Encode-GZIP"] = "identity"
                }
                return RetrofitHolder.getInstance().create(WeatherApi::class.java)
                    .fetchUrlContent(url, serverHeaders)
                    .onErrorReturn(ErrorFallbackFunction(0) as io.reactivex.rxjava3.functions.Function<Throwable, String>)
                    .subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).blockingFirst() as String
            }

    @JvmStatic
    fun getHistoryCityList(): ArrayList<CityInfo> {
        val str =
            EventTracker.getString(EventTracker.preferences, "history_city_list", "", 4)
        // A missing or empty stored value yields a new empty list, as does JSON that parses to
        // null.
        if (TextUtils.isEmpty(str)) {
            return ArrayList<CityInfo>(0)
        }
        val result = JsonUtils.parseJsonType(str, CityListTypeToken().type) as ArrayList<CityInfo>?
        return result ?: ArrayList<CityInfo>(0)
    }
    }
}
