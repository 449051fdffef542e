/*
 * Collects weather helpers built on blocking calls. They read preset cities from a customization
 * XML file, read or refresh a city's stored weather, and fetch tide and typhoon data from the
 * configured weather vendors, falling back down the vendor list. They also query and submit
 * allergy votes over a Retrofit API and cache the results through a content provider. Alongside
 * these sit okhttp-style utilities for header checks, Cache-Control and media type parsing,
 * percent encoding and decoding, query strings, TLS handshake data and protocol names. Most logic
 * lives in the companion object; the instance members are the DnsResolver and ObjectFactory
 * overrides plus suspend wrappers that run the blocking vote and weather calls on Dispatchers.IO.
 */
package com.hihonor.android.totemweather

import android.content.ContentValues
import android.content.Context
import android.content.res.Resources
import android.text.TextUtils
import com.hihonor.android.cust.HwCfgFilePolicy
import com.hihonor.android.totemweather.dao.WeatherRequestCachePool
import com.hihonor.android.totemweather.datamodel.data.BaseResponse
import com.hihonor.android.totemweather.datamodel.dto.vote.VoteInfo
import com.hihonor.android.totemweather.datamodel.dto.vote.VoteQueryBody
import com.hihonor.android.totemweather.datamodel.dto.vote.VoteRequestBody
import com.hihonor.android.totemweather.datamodel.dto.vote.VoteResponseDto
import com.hihonor.android.totemweather.datamodel.po.VoteActivityPo
import com.hihonor.android.totemweather.datamodel.po.WeatherVoteInfoPo
import com.hihonor.android.totemweather.entity.ApiInfo
import com.hihonor.android.totemweather.entity.CityInfo
import com.hihonor.android.totemweather.entity.WeatherInfo
import com.hihonor.android.totemweather.entity.WeatherTyphoon
import com.hihonor.android.totemweather.entity.secondview.TidalDayInfo
import com.hihonor.android.totemweather.entity.secondview.WeatherTidalInfo
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.net.InetAddress
import java.net.UnknownHostException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.cert.Certificate
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.CacheControl
import okhttp3.CipherSuite
import okhttp3.Handshake
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.TlsVersion
import okhttp3.internal.format
import okhttp3.internal.immutableListOf
import okhttp3.internal.indexOfNonWhitespace
import okhttp3.internal.isSensitiveHeader
import okhttp3.internal.parseHexDigit
import okhttp3.internal.toNonNegativeInt
import okio.Buffer
import org.json.JSONException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory

/**
 * Serves as the DnsResolver and ObjectFactory implementation and adds suspend wrappers that move
 * the companion's blocking calls onto Dispatchers.IO; the companion holds the remaining helpers,
 * and its only mutable state is the lazily set singleton.
 */
class WeatherUtil : DnsResolver, ObjectFactory<Any> {
    /**
     * The city's 90-day forecast through the repository's vendor fallback; an empty list when no
     * vendor returns data.
     */
    suspend fun getCityWeatherList(info: CityInfo, info2: WeatherInfo): List<*>? {
        val repository = WeatherConfigRepo()
        val context = WeatherApplication.getContext()
        // The repository call runs on Dispatchers.IO so the suspended caller's thread is not
        // blocked; its return value comes back unchanged, and the other arguments are a new empty
        // ArrayList and true.
        return withContext(Dispatchers.IO) {
            repository.requestSecondDayInfos(ArrayList(), info2, info, context, true)
        }
    }
    suspend fun fetchVoteActivity(
        weatherId: Int,
        adCode: Int,
        scene: String,
        voteActivityPo: VoteActivityPo,
        cityCode: String
    ): Any? {
        // Runs on Dispatchers.IO because queryVoteResult blocks its thread on the network call for
        // up to its 15-second timeout.
        return withContext(Dispatchers.IO) {
            // The time window is checked first, so an activity that has not started, has ended or
            // whose cached copy has expired yields null without any request.
            if (isActivityValid(voteActivityPo)) {
                // The query body pairs the area code and city code with the activity's code; the
                // !! throws NullPointerException when an activity inside its window has no
                // activityCode. The result is the list built by queryVoteResult, which may be null
                // or empty.
                queryVoteResult(
                    weatherId, scene,
                    VoteQueryBody(adCode, cityCode, voteActivityPo.activityCode!!)
                )
            } else {
                null
            }
        }
    }
    suspend fun submitVoteAsync(weatherId: Int,
                                scene: String,
                                adCode: Int,
                                cityCode: String,
                                activityCode: String,
                                optionCode: String,
                                allergySubType: String): Any? {
        // Dispatches to IO because submitVote blocks on its Retrofit call; the arguments pass
        // through in the same order.
        return withContext(Dispatchers.IO) {
            submitVote(weatherId, scene, adCode, cityCode, activityCode, optionCode, allergySubType)
        }
    }

    suspend fun fetchVoteInfoMap(): Any? {
        // Reads the cached vote map off the main thread; submitVote uses the keys of this same map
        // as the row id when it updates a record.
        return withContext(Dispatchers.IO) { getVoteInfoMap() }
    }

    /**
     * The allergy vote activity: the cached one while the cache is fresh, otherwise fetched again
     * (VoteActivityFetchTask). Runs on Dispatchers.IO, since the fetch blocks on the network.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun fetchAsync(): VoteActivityPo? {
        return withContext(
            Dispatchers.IO,
            VoteActivityFetchTask(this, null) as suspend CoroutineScope.() -> VoteActivityPo?
        )
    }
        companion object {
            /**
             * Set lazily by getInstance and then kept; it is a different object from INSTANCE,
             * which is built as soon as the companion is initialized.
             */
            private var instance: WeatherUtil? = null
            internal val INSTANCE: WeatherUtil = WeatherUtil()

            /**
             * Reads preset cities from the customization XML file. Each text of the
             * locale-specific city tag is one '||'-separated record, and a default_temp_unit tag
             * also rewrites the temperature unit settings as a side effect. A read or parse
             * failure is logged and stops reading, but the records collected before it are still
             * parsed. At most nine cities come back, in file order.
             */
            @JvmStatic
            fun loadDefaultCities(context: Context): ArrayList<CityInfo> {
                var input: FileInputStream? = null
                var cityInfo: CityInfo? = null
                // Capacity 10 only pre-sizes the list; the loop below caps it at nine entries.
                val defaultCityInfoList = ArrayList<CityInfo>(10)
                // Chinese locales read the twc_ tag and all others the plain tag, so only one kind
                // of record is picked up per run.
                val CONFIG_DEFAULT_CITY_INFO: String =
                    if (DeviceEnv.isChineseLocale) "twc_default_city_info" else "default_city_info"

                val cityConfigInfos = ArrayList<String?>(10)
                try {
                    // A device without the HwCfgFilePolicy class throws NoClassDefFoundError,
                    // which is treated the same as having no customization file.
                    val cfgFile: File? = try {
                        HwCfgFilePolicy.getCfgFile(
                            "xml/default_city_setting.xml",
                            0
                        )
                    } catch (e: NoClassDefFoundError) {
                        Logger2.error("CityConfigLoader", "getCfgFileByFileDir NoClassDefFoundError")
                        null
                    }
                    if (cfgFile != null) {
                        Logger2.d("CityConfigLoader", "CustFile filename = ")
                        if (cfgFile.exists()) {
                            Logger2.d("CityConfigLoader", "Read default city file from the Cust")
                            // The four features below turn off external DTD loading and external
                            // entities and reject any DOCTYPE; a feature the factory refuses
                            // throws XmlPullParserException, which is caught below, and then no
                            // cities are read.
                            val factory = XmlPullParserFactory.newInstance()
                            factory.isNamespaceAware = true
                            factory.setFeature(
                                "http://apache.org/xml/features/nonvalidating" +
                                        "/load-external-dtd", false
                            )
                            factory.setFeature(
                                "http://apache.org/xml/features/disallow-doctype-decl",
                                true
                            )
                            factory.setFeature(
                                "http://xml.org/sax/features/external-general-entities",
                                false
                            )
                            factory.setFeature(
                                "http://xml.org/sax/features/external-parameter-entities",
                                false
                            )
                            val xmlPullParser: XmlPullParser = factory.newPullParser()
                            // 解析Cust中的默认城市
                            input = FileInputStream(cfgFile)
                            // A null encoding leaves the parser to detect the encoding from the
                            // stream.
                            xmlPullParser.setInput(input, null)
                            var event = xmlPullParser.eventType
                            // 1 and 2 are XmlPullParser.END_DOCUMENT and START_TAG, so the loop
                            // visits every start tag until the document ends.
                            while (event != 1) {
                                if (event == 2) {
                                    val name = xmlPullParser.name
                                    if (name.equals(CONFIG_DEFAULT_CITY_INFO, true)) {
                                        // readElementText moves the parser onto the element's text
                                        // or its end tag, so the next() call at the bottom of the
                                        // loop carries on after that text rather than re-reading
                                        // it.
                                        val value = readElementText(xmlPullParser)
                                        // Elements with no text give an empty result and are
                                        // skipped instead of being stored as records.
                                        if ("" != value) {
                                            cityConfigInfos.add(value)
                                        }
                                    } else if (name.equals("default_temp_unit", true)) {
                                        val value = readElementText(xmlPullParser)
                                        Logger2.d(
                                            "CityConfigLoader",
                                            "Read default tempUnit config from Cust: tempUnit = $value"
                                        )

                                        // Marks the unit as user-set, then applies the parsed unit
                                        // (0 when the text is empty or not a number), stores the
                                        // raw text as the default and reports the unit now in
                                        // effect.
                                        WeatherSettings.setBooleanToSharedPrefs(
                                            context,
                                            "user_setting",
                                            true
                                        )

                                        WeatherSettings.setTempUnitAndNotify(
                                            parseTempUnit(value),
                                            context
                                        )

                                        WeatherSettings.setTempUnitDefault(
                                            context, value
                                        )
                                        AnalyticsUtils.reportFeatureToggle(
                                            WeatherSettings.getTempUnit(context),
                                            "9"
                                        )

                                    } else {
                                        Logger2.d("CityConfigLoader", "Do nothing")
                                    }
                                }
                                event = xmlPullParser.next()
                            }
                        }
                    } else {
                        Logger2.warn(
                            "CityConfigLoader",
                            "getTextByNodeName->can not find cust file"
                        )
                    }
                } catch (e: FileNotFoundException) {
                    // Each of these exceptions ends the whole read, but the records gathered
                    // before the failure are still turned into cities below.
                    Logger2.error("CityConfigLoader", "getTextByNode:file not found")
                } catch (e: XmlPullParserException) {
                    Logger2.error("CityConfigLoader", "XmlPullParserException")
                } catch (e: IOException) {
                    Logger2.error("CityConfigLoader", "IOException.")
                } finally {
                    try {
                        // A close failure is only logged, so it never discards the cities already
                        // read.
                        input?.close()
                    } catch (e: IOException) {
                        Logger2.error("CityConfigLoader", "IOException..")
                    }
                }
                // count holds the accepted cities only; rejected records do not count toward the
                // nine-city limit.
                var count = 0
                for (i in cityConfigInfos.indices) {
                    val str = cityConfigInfos[i]
                    // Reset for each record so that a rejected record never re-adds the previous
                    // city.
                    cityInfo = null
                    if (str != null && str.trim { it <= ' ' }.isNotEmpty()) {
                        // Splits on the literal '||' and drops trailing empty fields, so
                        // 'a||b||c||d||e||' becomes five fields and is rejected, while
                        // 'a||b||c||||e||f' keeps six fields with an empty fourth one.
                        val strArr = str.split("\\|\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                        // A record needs at least six fields, and the fields copied into mCityName
                        // and mCityCode must be non-empty; failing either check leaves cityInfo
                        // null, so nothing is added.
                        if (strArr.size < 6) {
                            Logger2.warn(
                                "CityConfigLoader",
                                "cityInfoStr is not effective preset item"
                            )
                        } else if (TextUtils.isEmpty(strArr[1])
                            || TextUtils.isEmpty(strArr[2])
                        ) {
                        } else {
                            val newItem = CityInfo()
                            // Records with fewer than six fields were rejected above, so every
                            // length check below passes; the fourth field is never read.
                            val len = strArr.size
                            if (len >= 1) {
                                newItem.mCityNativeName = strArr[0]
                            }
                            if (len >= 2) {
                                newItem.mCityName = strArr[1]
                            }
                            if (len >= 3) {
                                // The raw third field feeds two values: mCityCode gets it with the
                                // prefix removed by stripCityIdPrefix, and mHwID gets the string
                                // resource named by the field with ':' replaced by '_', or that
                                // replaced text itself when no such resource exists.
                                newItem.mCityCode = CityListUtils.stripCityIdPrefix(strArr[2])
                                newItem.mHwID = getStringByName(
                                    context,
                                    strArr[2].replace(":", "_")
                                )
                            }
                            if (len >= 5) {
                                // The fifth field is turned into a GMT time zone id by
                                // FloatFormatter.toGmtTimeZoneId.
                                newItem.mTimeZone = FloatFormatter.toGmtTimeZoneId(strArr[4])
                            }
                            if (len >= 6) {
                                newItem.mCountryName = strArr[5]
                            }
                            cityInfo = newItem
                        }
                    }
                    if (cityInfo != null) {
                        count++
                        defaultCityInfoList.add(cityInfo)
                    }
                    // Stops once nine cities are accepted, even if more records remain.
                    if (count >= 9) {
                        break
                    }
                }
                return defaultCityInfoList
            }
            /**
             * Lazy singleton guarded by the companion's monitor, so concurrent first calls still
             * create only one object for instance.
             */
            @JvmStatic
            @Synchronized
            fun getInstance(): WeatherUtil {
                if (instance == null) {
                    instance = WeatherUtil()
                }
                return instance as WeatherUtil
            }
            /**
             * Looks up an app string resource by a normalized form of str and returns its text;
             * with no context, no matching resource or a lookup error it returns str unchanged.
             */
            @JvmStatic
            fun getStringByName(context: Context?, str: String?): String? {
                var formatName = str
                if (context == null) {
                    return str
                }
                var resName: String? = null
                try {
                    // Normalization trims, lowercases in the default locale and turns space, '/',
                    // '-', apostrophe and '&' into '_', so ' New York ' looks up new_york. A blank
                    // str skips normalization and is looked up as given.
                    if (str != null && str.trim { it <= ' ' }.length >= 1) {
                        formatName = str.trim { it <= ' ' }.lowercase(
                            Locale.getDefault()
                        ).replace(
                            "[ /\\-'&]".toRegex(),
                            "_"
                        )
                    }


                    // getIdentifier returns 0 when no resource has that name, which leaves resName
                    // null.
                    val identifier = context.resources.getIdentifier(
                        context.packageName + ":string/" + formatName,
                        null,
                        null
                    )

                    if (identifier > 0) {
                        resName = context.getString(identifier)
                    }

                } catch (e: Resources.NotFoundException) {
                    Logger2.error("CityConfigLoader", "Resources NotFoundException")
                }

                // Falls back to the caller's original text, not to the normalized name.
                return resName ?: str

            }
            /**
             * Returns 0 for empty or non-numeric text, so '1' gives 1 and 'F' gives 0.
             */
            private fun parseTempUnit(valStr: String?): Int {
                var mTmepIntValue = 0
                if (TextUtils.isEmpty(valStr)) {
                    return mTmepIntValue
                }
                try {
                    mTmepIntValue = valStr!!.toInt()
                } catch (e: NumberFormatException) {
                    Logger2.error(
                        "CityConfigLoader",
                        "getTmepIntValue has an error: NumberFormatException"
                    )
                }
                return mTmepIntValue

            }

            // '<tag>abc</tag>' -> return 'abc'
            private fun readElementText(parser: XmlPullParser): String? {
                // If reading the current event fails, type stays 0 (START_DOCUMENT), so the loop
                // below still advances the parser.
                var type = 0
                try {
                    type = parser.eventType
                } catch (e: XmlPullParserException) {
                    Logger2.error("CityConfigLoader", "getText XmlPullParserException")
                }

                // Advances until text, an end tag or the end of the document; a parse or I/O error
                // is logged and treated as end of document, so the loop always ends and the caller
                // gets an empty result.
                while (type != XmlPullParser.TEXT && type != XmlPullParser.END_TAG &&
                    type != XmlPullParser.END_DOCUMENT) {
                    try {
                        type = parser.next()
                    } catch (e: XmlPullParserException) {
                        Logger2.error("CityConfigLoader", "getText XmlPullParserException")
                        type = XmlPullParser.END_DOCUMENT
                    } catch (e: IOException) {
                        Logger2.error("CityConfigLoader", "getText IOException")
                        type = XmlPullParser.END_DOCUMENT
                    }

                }
                // Only a TEXT event yields text: '<tag></tag>' reaches END_TAG first and returns
                // an empty string.
                return if (type != XmlPullParser.TEXT) {
                    ""
                } else parser.text
            }
            /**
             * Reads the KEY_TRAVEL_BUTTON flag from EventTracker, which stays false until
             * markTravelButtonClicked stores true; the value is logged at error level on every
             * call.
             */
            @JvmStatic
            fun isTravelButtonFirstClicked(): Boolean {
                val ret = EventTracker.INSTANCE.getBoolean("KEY_TRAVEL_BUTTON", false)
                Logger2.error(
                    "MagicUtil",
                    "getTravelButtonFirstClicked $ret"
                )
                return ret
            }
            /**
             * True when encoded has '%' at pos followed by two hex digits inside limit: '%2F' at 0
             * with limit 3 passes, while '%2' or '%G1' fails.
             */
            private fun isPercentEncodedAt(pos: Int, limit: Int, encoded: String): Boolean {
                return pos + 2 < limit && encoded[pos] == '%' &&
                        encoded[pos + 1].parseHexDigit() != -0x1 &&
                        encoded[pos + 2].parseHexDigit() != -0x1
            }
            /**
             * Decides whether cached tide data can be used. The first entry must have resultCode 0
             * and a non-empty day list whose first or second day has a date that AppUtils.isToday
             * accepts.
             */
            private fun isTidalDataValid(weatherTidalInfos: ArrayList<WeatherTidalInfo>): Boolean {
                return if (weatherTidalInfos.isEmpty()) {
                    false
                } else {
                    val tidal = weatherTidalInfos.first()
                    if (tidal.resultCode != 0) {
                        false
                    } else {
                        val tidalDayInfos: List<TidalDayInfo>? = tidal.mTidalDayInfos
                        if (tidalDayInfos.isNullOrEmpty()) {
                            false
                        } else {
                            val isToday = AppUtils.isToday(
                                tidalDayInfos[0].mDate
                            )
                            val isTomorrow =
                                tidalDayInfos.size > 1 && AppUtils.isToday(
                                    tidalDayInfos[1].mDate
                                )
                            // Equivalent to isToday || isTomorrow, where isTomorrow is the isToday
                            // test applied to the second day.
                            !(!isToday && !isTomorrow)
                        }
                    }
                }
            }
            /**
             * Builds a Headers object from alternating names and values; headersOf("Accept", "
             * text/html ") stores the value "text/html". An odd count, a null, an invalid name or
             * an invalid value throws IllegalArgumentException.
             */
            @JvmStatic
            fun headersOf(vararg headers: String): Headers {
                require(headers.size % 2 == 0) { "Expected alternating header names and values" }

                // Make a defensive copy and clean it up.
                val namesAndValues = headers.clone() as Array<String>
                for (i in namesAndValues.indices) {
                    require(namesAndValues[i] != null) { "Headers cannot be null" }
                    // Every entry is trimmed before checking, so names and values are validated
                    // without their surrounding whitespace.
                    namesAndValues[i] = namesAndValues[i].trim()
                }

                // Pairs are checked in order, so the first bad pair is the one reported.
                for (i in 0 until namesAndValues.size step 2) {
                    val name: String = namesAndValues[i]
                    val value: String = namesAndValues[i + 1]
                    checkName(name)
                    checkValue(value, name)
                }

                return Headers(namesAndValues)
            }
            fun parseCacheControl(headers: Headers): CacheControl {
                // okhttp's own parser reads the Cache-Control and Pragma pairs; the header text is
                // kept only when a single Cache-Control header and no Pragma was seen.
                val builder = okhttp3.Headers.Builder()
                // Copies each entry into okhttp's Headers.Builder in index order, so repeated
                // names keep their order for the parser; Builder.add validates again and can throw
                // IllegalArgumentException.
                for (i in 0 until headers.size()) {
                    builder.add(headers.c(i), headers.g(i))
                }
                return CacheControl.parse(builder.build())
            }

            /**
             * Same as parseMediaType, but malformed text gives null instead of
             * IllegalArgumentException.
             */
            @JvmStatic
            fun parseMediaTypeOrNull(str: String): MediaType? {
                return try {
                    parseMediaType(str)
                } catch (e: IllegalArgumentException) {
                    null
                }
            }

            /**
             * Decodes %XX escapes, and '+' as a space when plusIsSpace, within [beginIndex,
             * endIndex). 'a%20b' gives 'a b', and 'a+b' with plusIsSpace also gives 'a b'. A '%'
             * not followed by two hex digits stays literal, so '%zz' is unchanged.
             */
            fun percentDecode(
                string: String,
                beginIndex: Int = 0,
                endIndex: Int = string.length,
                plusIsSpace: Boolean = false
            ): String {
                var i = beginIndex

                // Scans for the first character that needs decoding; a range with none is returned
                // as a plain substring without building a buffer.
                while (i < endIndex) {
                    val c = string[i]

                    if (c == '%' || c == '+' && plusIsSpace) {
                        // Slow path: the character at i requires decoding!
                        val out = Buffer()
                        // Copies the untouched prefix before the first escape, then decodes the
                        // rest of the range.
                        out.writeUtf8(string, beginIndex, i)
                        while (i < endIndex) {
                            val codePoint = string.codePointAt(i)
                            // i + 2 < endIndex requires both hex digits inside the range: with
                            // endIndex 3, '%41' decodes to 'A', but '%4' at the end of the range
                            // is written as is.
                            if (codePoint == '%'.code && i + 2 < endIndex) {
                                val d1 = string[i + 1].parseHexDigit()
                                val d2 = string[i + 2].parseHexDigit()
                                if (d1 != -1 && d2 != -1) {
                                    // Decoded bytes are collected raw and read back as UTF-8, so
                                    // '%C3%A9' becomes the single character 'é' rather than two
                                    // characters.
                                    out.writeByte((d1 shl 4) + d2)
                                    // Skips the '%' and both digits, three chars in all.
                                    i += 2 + Character.charCount(codePoint)
                                    continue
                                }
                            } else if (codePoint == '+'.code && plusIsSpace) {
                                out.writeByte(' '.code)
                                i++
                                continue
                            }
                            // Other code points, surrogate pairs included, are written as UTF-8,
                            // and i moves on by their char count.
                            out.writeUtf8CodePoint(codePoint)
                            i += Character.charCount(codePoint)
                        }

                        return out.readUtf8()
                    }

                    i++
                }

                // Fast path: no characters in the input require decoding!
                return string.substring(beginIndex, endIndex)
            }

            /**
             * Asks the first configured vendor for tide data. If its list is missing, empty or
             * carries a non-zero resultCode, queryTidalDowngrade walks the remaining vendors from
             * index 1. Returns null when weatherInfo is null, no vendor is configured or none
             * succeeds. Exceptions from the first vendor propagate to the caller.
             */
            private fun queryTidalInfo(
                cityInfo: CityInfo,
                weatherInfo: WeatherInfo?
            ): List<WeatherTidalInfo>? {
                if (weatherInfo == null) {
                    Logger2.d(
                        "Mcp_WeatherUseCase",
                        "Mcp_ queryTidalInfo weatherInfo=null, return"
                    )
                    return null
                }
                val apiInfos : List<ApiInfo> =
                    ApiConfigManager.getApiList(
                        WeatherApplication.getAppContext()
                    )
                if (apiInfos.isNullOrEmpty()) {
                    Logger2.error("Mcp_WeatherUseCase", "Mcp_ queryTidalInfo apiInfos.isEmpty, end")
                    return null
                }
                val parser = WeatherUtils.createWeatherParser(WeatherApplication.getContext(), apiInfos[0]).also { it.setCityInfo(cityInfo) }

                // A CaiyunWeatherParser also needs the city's adCode set before it builds.
                if (parser is CaiyunWeatherParser) {
                    parser.adCode = cityInfo.adCode
                }

                // The first vendor is called with false as the second argument, while the fallback
                // path passes true.
                val weatherTidalInfos =
                    (parser.buildWeatherList(
                        weatherInfo,
                        false,
                        weatherInfo.mCityLat, weatherInfo.mCityLon,
                        false
                    ) as ArrayList<WeatherTidalInfo>?)

                if (weatherTidalInfos != null && !weatherTidalInfos.isNullOrEmpty()
                    && weatherTidalInfos[0].resultCode == 0
                ) {
                    Logger2.d(
                        "Mcp_WeatherUseCase",
                        "Mcp_ queryTidalInfo success, return weatherTidalInfos"
                    )
                    return weatherTidalInfos
                }

                // Starts at index 1 because index 0 is the vendor just tried.
                val list = queryTidalDowngrade(weatherInfo, cityInfo, apiInfos, 1)
                if (isTidalValid(list)) {
                    Logger2.d(
                        "Mcp_WeatherUseCase",
                        "Mcp_ queryTidalInfo success, return weatherTidalInfos"
                    )
                    return list
                } else {
                    Logger2.error(
                        "Mcp_WeatherUseCase",
                        "Mcp_ TidalDowngrade tidal info is invalid, return null"
                    )
                    return null
                }

            }
            /**
             * Returns tide data from the local cache when isTidalDataValid accepts it, otherwise
             * from the vendors through queryTidalInfo. Any Throwable, including cache and parser
             * failures, is logged and turns into null.
             */
            @JvmStatic
            fun getTidalJson(cityInfo: CityInfo, weatherInfo: WeatherInfo?): List<WeatherTidalInfo>? {
                var tidalInfos: List<WeatherTidalInfo>?
                try {

                    val localTidalInfos = WeatherCacheManager.getWeatherTideInfo(
                        WeatherApplication.getContext(),
                        cityInfo.mWeatherId
                    )
                    // The cache is checked first, so a valid cached entry means no vendor is
                    // called.
                    if (isTidalDataValid(localTidalInfos)) {
                        Logger2.d(
                            "Mcp_WeatherUseCase",
                            "Mcp_ getTidalJson local tidal data isValid:true"
                        )
                        return localTidalInfos
                    }

                    Logger2.d(
                        "Mcp_WeatherUseCase",
                        "Mcp_ getTidalJson local tidal data isValid:false, -->queryTidalInfo"
                    )
                    tidalInfos = queryTidalInfo(cityInfo, weatherInfo)

                    if (tidalInfos != null) {
                        return tidalInfos
                    }

                    Logger2.error(
                        "Mcp_WeatherUseCase",
                        "Mcp_ queryTidalInfo TidalInfos.isEmpty, end"
                    )
                } catch (e: Throwable) {
                    Logger2.error("Mcp_WeatherUseCase", "queryTidalInfo error msg:$e")
                }

                return null
            }
            /**
             * Typhoon counterpart of the tide lookup, without a cache. The first vendor's
             * buildAlertList result is used when isTyphoonValid accepts it; otherwise the
             * remaining vendors are tried from index 1. A null weatherInfo, an empty vendor list
             * or no valid result gives null. Nothing here catches exceptions, so a failure from
             * the first vendor reaches the caller.
             */
            @JvmStatic
            fun getTyphoonJson(cityInfo: CityInfo, weatherInfo: WeatherInfo?): ArrayList<WeatherTyphoon>?{
                val typhoonInfos: ArrayList<WeatherTyphoon>?
                Logger2.d(
                    "Mcp_WeatherUseCase",
                    "Mcp_ getTyphoonJson -->queryTyphoonInfo"
                )
                if (weatherInfo == null) {
                    Logger2.d(
                        "Mcp_WeatherUseCase",
                        "Mcp_ queryTyphoonInfo weatherInfo=null, return"
                    )
                    typhoonInfos= null
                }else{
                    val apiInfos : List<ApiInfo> =
                        ApiConfigManager.getApiList(
                            WeatherApplication.getAppContext()
                        )
                    if (!apiInfos.isNullOrEmpty()) {
                        val parser =
                            WeatherUtils.createWeatherParser(WeatherApplication.getContext(), apiInfos[0]).also { it.setCityInfo(cityInfo) }
                        var typhoonList =
                            (parser.buildAlertList(
                                weatherInfo.mCityLat, weatherInfo.mCityLon
                            ) as ArrayList<WeatherTyphoon>?)
                        // Logs the first vendor's id after its call has returned.
                        ExceptionLogger.logValue(
                            "Mcp_ queryTyphoonInfo vendorId:",
                            apiInfos[0].venderId,
                            "Mcp_WeatherUseCase"
                        )
                        if (isTyphoonValid(typhoonList)) {
                            typhoonInfos= typhoonList
                        } else {
                            typhoonList = queryTyphoonDowngrade(weatherInfo, cityInfo, apiInfos, 1)
                            if (isTyphoonValid(typhoonList)) {
                                typhoonInfos= typhoonList
                            } else {
                                Logger2.error(
                                    "Mcp_WeatherUseCase",
                                    "Mcp_ TidalDowngrade tidal info is invalid, return null"
                                )
                                typhoonInfos= null
                            }
                        }
                    } else {
                        Logger2.error(
                            "Mcp_WeatherUseCase",
                            "Mcp_ queryTyphoonInfo apiInfos.isEmpty, end"
                        )
                        typhoonInfos= null
                    }
                }
                
                if (typhoonInfos == null) {
                    Logger2.error(
                        "Mcp_WeatherUseCase",
                        "Mcp_ getTyphoonJson TyphoonInfos.isEmpty, end"
                    )
                    return null
                }
                return typhoonInfos
            }
            /**
             * Returns the stored weather for the city when its data passes isNewWeatherDataOK and
             * is fresh for the interval i2 in milliseconds. Otherwise, when online, it requests
             * new data through WeatherRequestCachePool with "mcp" and true; offline it returns
             * null.
             */
            @JvmStatic
            fun queryWeatherInfoByCity(info:CityInfo,i2:Int):WeatherInfo?{
                var isTimeOK = false
                val info1 =WeatherDataManager.getInstance( WeatherApplication.getContext()).queryWeatherInfo(info);
                val isDataOK = info1?.isNewWeatherDataOK() ?: false
                // A one-day interval compares the update day in the weather data's time zone
                if (i2 == 86400000) {
                    isTimeOK = if (info1 != null) {
                        DateUtils2.isTimestampToday(
                            info1.mUpdateTime,
                            info1.timeZone
                        )
                    } else false
                } else {
                    // Other intervals compare elapsed time: with i2 = 3600000 and an update
                    // 1800000 ms ago, 1800000 <= 3600000, so the data counts as fresh. A missing
                    // record uses update time 0, but isDataOK is already false in that case.
                    isTimeOK = System.currentTimeMillis() - (info1?.mUpdateTime?:0L) <= i2
                }
                if (isDataOK && isTimeOK) {
                    // Local data without a city name has its city fields filled from info before
                    // it is returned.
                    if (TextUtils.isEmpty(info1?.cityName) && info1!=null) {
                        info1.setFillCityInfo(info)
                    }
                    Logger2.d(
                        "Mcp_WeatherUseCase",
                        "queryWeatherInfoByCity use local weatherInfo"
                    )
                    // Location cities get the location-data flag on both the local object and the
                    // fetched object.
                    if (info.isLocationCity() && info1 != null) {
                        info1.setHasLocationCityData(true)
                    }
                    return info1
                }
                //是否有网络
                if (!isNetworkOnline(WeatherApplication.getAppContext())) {
                    return null
                }
                Logger2.d(
                    "Mcp_WeatherUseCase",
                    "queryWeatherInfoByCity request weatherInfo"
                )
                val requested = WeatherRequestCachePool.getInstance(WeatherApplication.getContext())
                    .requestWeatherForCity(info, "mcp", true)
                // updateTime() is called on the fetched object before it is returned; a failed
                // request returns null.
                requested?.updateTime()
                if (info.isLocationCity() && requested != null) {
                    requested.setHasLocationCityData(true)
                }
                return requested
            }
            /**
             * Replaces the cached vote results, then picks one. When the application instance
             * exists, every row at the vote info URI is deleted and all of infos is saved. It
             * returns the first entry that matches the scene, the activity code and the
             * allergySubType JSON built from ext, and whose weatherId equals the adCode argument,
             * or null. A failed delete is logged and the save still runs.
             */
            private fun findWeatherVoteInfo(
                infos: List<WeatherVoteInfoPo>,
                adCode: Int,
                scene: String,
                activityCode: String,
                ext: String
            ): WeatherVoteInfoPo? {
                val application = WeatherApplication.getInstance()
                val contentResolver = WeatherApplication.getInstance().contentResolver
                if (application == null) {
                    Logger2.d("WeatherDataCachePool", "deleteAllVoteActivity context = null, return")
                } else {
                    try {
                        contentResolver.delete(WeatherVoteInfoPo.getContentWeatherVoteInfoUri(), null, null)
                    } catch (e: Exception) {
                        Logger2.d("WeatherDataCachePool", "deleteAllVoteActivity error " + e.message)
                    }
                }
                WeatherCacheManager.saveVoteResultInfos(
                    WeatherApplication.getInstance(), infos
                )
                for (value in infos) {
                    // ext is compared as exact JSON text of the one-key map {allergySubType: ext},
                    // so any difference in how the stored text was serialized means no match.
                    if (value.scene == scene && value.weatherId == adCode
                        && value.activityCode == activityCode && value.ext == JsonUtils.toJson(
                            hashMapOf("allergySubType" to ext))
                    ) {
                        return value
                    }
                }
                return null
            }
            
            /**
             * Queries the vote results for the body's area, city and activity and maps them into
             * WeatherVoteInfoPo rows tagged with weather id i and scene str. Blocks the calling
             * thread until the response arrives or the 15-second timeout fires. Returns null when
             * the response is unsuccessful, has no data or has no vote infos.
             */
            private fun queryVoteResult(
                i: Int,
                str: String,
                voteQueryBody: VoteQueryBody,
            ): List<WeatherVoteInfoPo>? {
                var mapVoteResult2WeatherVoteInfoPo: List<WeatherVoteInfoPo>? = null
                // blockingFirst waits on the calling thread, which is why the suspend wrappers
                // call this on Dispatchers.IO; errors, timeout included, are replaced by the value
                // VoteActivitiesErrorFallback returns.
                val blockingFirst = RetrofitHolder.getInstance().create(
                    WeatherApi::class.java
                ).queryVote(voteQueryBody).timeout(15L, TimeUnit.SECONDS).onErrorReturn(
                    VoteActivitiesErrorFallback<VoteResultDto, Any>()
                ).subscribeOn(
                    Schedulers.io()
                ).observeOn(
                    Schedulers.io()
                ).blockingFirst()
                // The cast expects that value to be a BaseResponse; any other type throws
                // ClassCastException.
                val baseResponse = blockingFirst as BaseResponse<*>
                if (baseResponse.isSuccessful) {
                    val voteResultDto = baseResponse.data as VoteResultDto?
                    if (voteResultDto != null) {
                        val voteInfoList = voteResultDto.voteInfoList
                        if (voteInfoList?.isNotEmpty() == true) {
                            val linkedList: MutableList<WeatherVoteInfoPo> = ArrayList()
                            for (voteInfo in voteResultDto.voteInfoList as List<VoteInfo>) {
                                // validTime and updateTime come from the response as a whole, so
                                // every row shares them; the city and activity codes come from the
                                // request body.
                                val validTime = voteResultDto.validTime
                                val updateTime = voteResultDto.updateTime
                                val activityCode = voteQueryBody.activityCode
                                val cityCode = voteQueryBody.cityCode
                                val optionRatios = voteInfo.optionRatio
                                val obj = voteInfo.ext
                                // ext is kept as is when it is already a String and serialized to
                                // JSON otherwise, so maps and lists are stored as text.
                                val ext: String? = if (obj is String) {
                                    obj
                                } else {
                                    JsonUtils.toJson(obj)
                                }
                                // Entries with a null, empty or '[]' ext are logged and dropped;
                                // if all of them are dropped, the result is an empty list, not
                                // null.
                                if (ext.isNullOrEmpty() || TextUtils.equals(ext, "[]")) {
                                    Logger2.error(
                                        "VoteUseCase",
                                        "mapVoteResult2WeatherVoteInfoPo voteInfoList is null"
                                    )
                                } else {
                                    linkedList.add(
                                        WeatherVoteInfoPo(
                                            i,
                                            cityCode,
                                            activityCode,
                                            str,
                                            ext,
                                            optionRatios,
                                            validTime,
                                            updateTime
                                        )
                                    )
                                }
                            }
                            mapVoteResult2WeatherVoteInfoPo = linkedList.toList()
                        } else {
                            Logger2.error(
                                "VoteUseCase",
                                "mapVoteResult2WeatherVoteInfoPo voteInfoList is null"
                            )
                        }
                    } else {
                        Logger2.error("VoteUseCase", "mapVoteResult2WeatherVoteInfoPo param is null")
                    }
                }
                return mapVoteResult2WeatherVoteInfoPo
            }
            /**
             * Stores true under KEY_TRAVEL_BUTTON, the key isTravelButtonFirstClicked reads back.
             */
            @JvmStatic
            fun markTravelButtonClicked() {
                EventTracker.putValue(
                    EventTracker.INSTANCE,
                    "KEY_TRAVEL_BUTTON", true, WeatherApplication.getInstance(), 8
                )
            }
            /**
             * Splits a query into alternating names and values, with null for a name without '='.
             * 'a=1&b&c=' gives [a, 1, b, null, c, ''], and an empty string gives ['', null].
             * Nothing is percent-decoded.
             */
            fun parseQueryString(string: String) = ArrayList<String?>().also { result ->
                var pos = 0
                while (pos <= string.length) {
                    val nameStartPos = pos
                    val ampersandOffset = string.indexOf('&', startIndex =  pos)
                    val nextAmpersandOffset = if (ampersandOffset != -1) ampersandOffset else string.length

                    // The '=' search is not bounded by the next '&', so an '=' found after that
                    // '&' belongs to a later pair, and this pair gets a null value.
                    val equalsOffset = string.indexOf('=', startIndex =  pos)
                    if (equalsOffset == -1 || equalsOffset > nextAmpersandOffset) {
                        result.add(string.substring(nameStartPos, nextAmpersandOffset))
                        result.add(null) // No value for this name.
                    } else {
                        val name = string.substring(nameStartPos, equalsOffset)
                        val value = string.substring(equalsOffset + 1, nextAmpersandOffset)
                        result.add(name)
                        result.add(value)
                    }

                    // pos can reach length + 1, which ends the loop; a trailing '&' therefore
                    // yields one more ['', null] pair.
                    pos = nextAmpersandOffset + 1
                }
            }
            /**
             * Inverse of parseQueryString: appends name=value pairs joined by '&', writing only
             * the name when the value is null. The list must have an even size, since an odd size
             * throws IndexOutOfBoundsException on the last pair. Nothing is encoded.
             */
            fun buildQueryString(list: List<String?>, builder: StringBuilder) {
                for (i in 0 until list.size step 2) {
                    val name = list[i]
                    val value = list[i + 1]
                    if (i > 0) builder.append('&')
                    builder.append(name)
                    if (value != null) {
                        builder.append('=')
                        builder.append(value)
                    }
                }
            }

            /**
             * Tries the vendor at index num and, on an invalid list or a JSONException, recurses
             * with num + 1 until the list runs out. With three vendors and num 1, vendors 1 and 2
             * are tried, and num 3 returns null. Exceptions other than JSONException propagate.
             */
            private fun queryTidalDowngrade(
                weatherInfo: WeatherInfo,
                cityInfo: CityInfo,
                apiInfoList: List<ApiInfo>,
                num: Int
            ): List<WeatherTidalInfo>? {

                // Base case of the recursion: an index past the last vendor means no vendor
                // succeeded.
                if (num >= apiInfoList.size) {
                    Logger2.error(
                        "Mcp_WeatherUseCase",
                        "Mcp_ TidalDowngrade num > apiInfoList.size return"
                    )
                    return null
                }
                val apiInfo = apiInfoList[num]
                val parser = WeatherUtils.createWeatherParser(WeatherApplication.getContext(), apiInfo).also { it.setCityInfo(cityInfo) }
                ExceptionLogger.logValue(
                    "Mcp_ TidalDowngrade vendorId:",
                    apiInfo.venderId,
                    "Mcp_WeatherUseCase"
                )
                try {
                    if (parser is CaiyunWeatherParser) {
                        parser.adCode = cityInfo.adCode
                    }
                    var weatherTidalInfos: List<WeatherTidalInfo>? = (parser.buildWeatherList(
                        weatherInfo,
                        true,
                        weatherInfo.mCityLat, weatherInfo.mCityLon,
                        false
                    ) as ArrayList<WeatherTidalInfo>?)
                    if (isTidalValid(weatherTidalInfos)) {
                        return weatherTidalInfos
                    }

                    Logger2.error(
                        "Mcp_WeatherUseCase",
                        "Mcp_ TidalDowngrade tidal data isValid:false -->TidalDowngrade"
                    )
                    weatherTidalInfos = queryTidalDowngrade(weatherInfo, cityInfo, apiInfoList, num + 1)
                    return weatherTidalInfos
                } catch (e: JSONException) {
                    Logger2.error(
                        "Mcp_WeatherUseCase",
                        "Mcp_ TidalDowngrade JSONException " + e.message
                    )
                    return  queryTidalDowngrade(weatherInfo, cityInfo, apiInfoList, num + 1)
                }

            }

            /**
             * Typhoon version of queryTidalDowngrade: the same index walk, calling buildAlertList
             * with the city's coordinates and returning the first list isTyphoonValid accepts; a
             * JSONException moves on to the next vendor.
             */
            private fun queryTyphoonDowngrade(
                weatherInfo: WeatherInfo,
                cityInfo: CityInfo,
                apiInfoList: List<ApiInfo>,
                num: Int
            ): ArrayList<WeatherTyphoon>? {

                if (num >= apiInfoList.size) {
                    Logger2.error(
                        "Mcp_WeatherUseCase",
                        "Mcp_ TyphoonDowngrade num > apiInfoList.size return"
                    )
                    return null
                }
                val apiInfo = apiInfoList[num]
                val parser = WeatherUtils.createWeatherParser(WeatherApplication.getContext(), apiInfo).also { it.setCityInfo(cityInfo) }
                ExceptionLogger.logValue(
                    "Mcp_ TyphoonDowngrade vendorId:",
                    apiInfo.venderId,
                    "Mcp_WeatherUseCase"
                )
                try {
                    val weatherId = weatherInfo.mWeatherId
                    var typhoonInfos: ArrayList<WeatherTyphoon>? = (parser.buildAlertList(
                        weatherInfo.mCityLat, weatherInfo.mCityLon
                    ) as ArrayList<WeatherTyphoon>?)
                    if (isTyphoonValid(typhoonInfos)) {
                        return typhoonInfos
                    }

                    Logger2.error(
                        "Mcp_WeatherUseCase",
                        "Mcp_ TyphoonDowngrade tidal data isValid:false -->TyphoonDowngrade"
                    )
                    typhoonInfos = queryTyphoonDowngrade(weatherInfo, cityInfo, apiInfoList, num + 1)
                    return typhoonInfos
                } catch (e: JSONException) {
                    Logger2.error(
                        "Mcp_WeatherUseCase",
                        "Mcp_ TyphoonDowngrade JSONException " + e.message
                    )
                    return  queryTyphoonDowngrade(weatherInfo, cityInfo, apiInfoList, num + 1)
                }

            }
            /**
             * True only strictly between startTime and endTime and before updateTime + validTime:
             * with updateTime 1000 and validTime 500, the activity lapses from 1500 ms on,
             * whatever endTime says.
             */
            @JvmStatic
            fun isActivityValid(voteActivityPo: VoteActivityPo): Boolean {
                val now = System.currentTimeMillis()
                return now > voteActivityPo.startTime && now < voteActivityPo.endTime &&
                        now < voteActivityPo.updateTime + voteActivityPo.validTime
            }
            /**
             * Returns the first activity in list order whose scene is 'allergy' and whose code is
             * 'allergy_vote', or null; TextUtils.equals lets null fields simply fail to match.
             */
            @JvmStatic
            fun findAllergyActivity(allergyActivities: ArrayList<VoteActivityPo>): VoteActivityPo? {
                for (allergyActivity in allergyActivities) {
                    if (TextUtils.equals(allergyActivity.scene, "allergy") &&
                        TextUtils.equals(
                            allergyActivity.activityCode, "allergy_vote"
                        )
                    ) {
                        return allergyActivity
                    }
                }
                return null
            }
            /**
             * Loads the cached vote info map; the cast throws ClassCastException if the cache
             * hands back something other than a HashMap.
             */
            @JvmStatic
            fun getVoteInfoMap(): HashMap<Int, WeatherVoteInfoPo> {
                return WeatherCacheManager.getVoteInfoMap(
                    WeatherApplication.getInstance()
                ) as HashMap<Int, WeatherVoteInfoPo>
            }
            /**
             * Delegates to okhttp's CipherSuite.forJavaName, like the instance method forJavaName
             * but without its lock.
             */
            fun createCipherSuite(javaName: String): CipherSuite {
                return CipherSuite.forJavaName(javaName)
            }

            /**
             * Submits one allergy vote and returns the resulting record. On success the submitted
             * option is marked voted, and the record built from the response is written to the
             * cache, either updating the row whose ext matches this allergySubType or saving a new
             * one. On resultCode E60004 the current results are queried instead, and a completed
             * matching record is returned. Any other outcome gives null. Blocks on the network.
             */
            suspend fun submitVote(
                weatherId: Int,
                scene: String,
                adCode: Int,
                cityCode: String,
                activityCode: String,
                optionCode: String,
                allergySubType: String
            ): WeatherVoteInfoPo? {
                // ext is sent and stored as this one-key map, and its JSON text is the key used to
                // find an existing cached row.
                val subTypeMap = hashMapOf("allergySubType" to allergySubType)
                val voteRequestBody = VoteRequestBody(
                    adCode, cityCode, activityCode, optionCode, subTypeMap
                )
                // Blocks on the submit call with a 15-second timeout; errors become the fallback's
                // value rather than exceptions, so the response checks below decide the outcome.
                val voteSubmit = RetrofitHolder.getInstance().create(WeatherApi::class.java)
                    .submitVote(voteRequestBody).timeout(15L, TimeUnit.SECONDS).onErrorReturn(
                        VoteActivitiesErrorFallback<VoteResponseDto, Any>()).subscribeOn(
                        Schedulers.io()).observeOn(
                        Schedulers.io()).blockingFirst()

                var savePo: WeatherVoteInfoPo? = null
                val baseResponse = voteSubmit as BaseResponse<*>
                if (baseResponse.isSuccessful) {
                    val voteResponseDto = baseResponse.data as VoteResponseDto?
                    if (voteResponseDto != null) {
                        val validTime = voteResponseDto.validTime
                        val updateTime = voteResponseDto.updateTime
                        val optionRatios = voteResponseDto.optionRatio
                        val requestCityCode = voteRequestBody.cityCode
                        val requestActivityCode = voteRequestBody.activityCode
                        val ext = voteRequestBody.ext

                        // Marks the submitted option as voted in the response's list before it is
                        // stored; first throws NoSuchElementException when no option carries the
                        // submitted code.
                        voteResponseDto.optionRatio.first {
                            TextUtils.equals(it.optionCode, voteRequestBody.optionCode)
                        }.voted = 1

                        savePo = WeatherVoteInfoPo(
                            weatherId,
                            requestCityCode,
                            requestActivityCode,
                            scene,
                            JsonUtils.toJson(ext),
                            optionRatios,
                            validTime,
                            updateTime
                        )
                    } else {
                        Logger2.error("VoteUseCase", "mapVoteResult2WeatherVoteInfoPo param is null")
                    }
                    // Picks the first cached entry whose ext equals this request's JSON; with
                    // several matches, the HashMap's iteration order decides which one is updated.
                    val findKeyByPredicate = (WeatherCacheManager.getVoteInfoMap(WeatherApplication.getInstance()) as HashMap<Int, WeatherVoteInfoPo>)
                        .filterValues {
                            it.ext == JsonUtils.toJson(subTypeMap)
                        }.keys.firstOrNull()

                    if (findKeyByPredicate != null) {
                        val context: Context? = WeatherApplication.getInstance()
                        if (context == null) {
                            Logger2.d("WeatherDataCachePool", "updateWeatherVoteInfo context = null, return")
                        } else {
                            try {
                                val contentResolver = context.contentResolver
                                if (contentResolver != null) {
                                    val values = ContentValues()
                                    // The update is keyed by the found map key as 'id', so only
                                    // that row changes; zero updated rows is only logged, with no
                                    // retry and no fresh save.
                                    values.put("weather_id", savePo!!.weatherId)
                                    values.put("city_code_dc", savePo.cityCodeDc)
                                    values.put("activity_code", savePo.activityCode)
                                    values.put("scene", savePo.scene)
                                    values.put("update_time", savePo.updateTime)
                                    values.put("valid_time", savePo.validTime)
                                    values.put("ext", savePo.ext)
                                    values.put("options", JsonUtils.toJson(savePo.voteOptions))
                                    val updatedRows = contentResolver.update(
                                        WeatherVoteInfoPo.getContentWeatherVoteInfoUri(), values, "id=?",
                                        arrayOf(findKeyByPredicate.toString())
                                    )
                                    if (updatedRows <= 0) {
                                        Logger2.e(
                                            "WeatherDataCachePool",
                                            "No row was updated for id=$findKeyByPredicate"
                                        )
                                    }
                                }
                            } catch (e: Throwable) {
                                ExceptionLogger.logThrowable(
                                    e,
                                    StringBuilder("updateWeatherVoteInfo exception "),
                                    "WeatherDataCachePool"
                                )
                            }
                        }
                    } else {
                        // With no matching cached row, the new record is saved as a one-item list.
                        WeatherCacheManager.saveVoteResultInfos(
                            WeatherApplication.getInstance(), listOf(savePo)
                        )
                    }
                    return savePo
                }
                // For this result code the vote is looked up instead: queryVoteResult fetches the
                // current results, findWeatherVoteInfo replaces the cache with them and picks the
                // matching record, and that record is returned only if its ratios add up to 100.
                if (TextUtils.equals(
                        baseResponse.resultCode,
                        "E60004"
                    )
                ) {
                    val queryResultList = queryVoteResult(
                        weatherId, scene, VoteQueryBody(adCode, cityCode, activityCode)
                    )
                    if (!queryResultList.isNullOrEmpty()) {
                        val voteInfo = findWeatherVoteInfo(
                            queryResultList,
                            weatherId,
                            scene,
                            activityCode,
                            allergySubType
                        )
                        if (isVoteComplete(voteInfo)) {
                            // Switch to the main thread before handing back the completed vote.
                            withContext(Dispatchers.Main) { }
                            return voteInfo
                        }
                    }
                }
                return null
            }
            /** The upper-case hex digits that percentEncode writes after '%'. */
            private val HEX_DIGITS =
                charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F')

            /**
             * Percent-encodes [beginIndex, endIndex) as UTF-8 %XX bytes. It encodes control
             * characters, DEL, non-ASCII unless unicodeAllowed, characters in encodeSet, and '+'
             * when plusIsSpace. '%' is encoded unless alreadyEncoded; with strict it is also
             * encoded when it does not start a valid escape. With encodeSet ' ', 'a b' gives
             * 'a%20b', and 'é' gives '%C3%A9'.
             */
            fun percentEncode(
                string: String,
                beginIndex: Int = 0,
                endIndex: Int = string.length,
                encodeSet: String,
                alreadyEncoded: Boolean = false,
                strict: Boolean = false,
                plusIsSpace: Boolean = false,
                unicodeAllowed: Boolean = false
            ): String {
                var i = beginIndex

                while (i < endIndex) {
                    val codePoint = string.codePointAt(i)

                    // This test must stay the exact negation of the slow path's keep-as-is test
                    // below, or the fast path would return text the slow path would have encoded.
                    if (codePoint < 0x20 ||
                        codePoint == 0x7f ||
                        (codePoint >= 0x80 && !unicodeAllowed) ||
                        codePoint.toChar() in encodeSet ||
                        codePoint == '%'.code &&
                        (!alreadyEncoded || strict && !isPercentEncodedAt(i, endIndex, string)) ||
                        codePoint == '+'.code && plusIsSpace) {
                        // Slow path: the character at i requires encoding!
                        val out = Buffer()
                        // Writes the prefix that needed no encoding, then handles the rest one
                        // code point at a time.
                        out.writeUtf8(string, beginIndex, i)

                        var utf8Buffer: Buffer? = null
                        var slowCodePoint: Int
                        while (i < endIndex) {
                            slowCodePoint = string.codePointAt(i)
                            // Already-encoded input drops tabs, line feeds, form feeds and carriage returns.
                            if (!alreadyEncoded || slowCodePoint != '\t'.code && slowCodePoint != '\n'.code &&
                                slowCodePoint != '\u000c'.code && slowCodePoint != '\r'.code) {
                                if (slowCodePoint == '+'.code && plusIsSpace) {
                                    // With alreadyEncoded a '+' is kept; otherwise it becomes
                                    // '%2B', so it is not read back as a space.
                                    out.writeUtf8(if (alreadyEncoded) "+" else "%2B")
                                } else if (slowCodePoint >= 0x20 && slowCodePoint != 0x7f &&
                                    (slowCodePoint < 0x80 || unicodeAllowed) &&
                                    slowCodePoint.toChar() !in encodeSet &&
                                    (slowCodePoint != '%'.code ||
                                            alreadyEncoded && (!strict || isPercentEncodedAt(i, endIndex, string)))) {
                                    // A '%' survives only in already-encoded input and, under
                                    // strict, only when it starts a valid escape, so '%zz' becomes
                                    // '%25zz' while '%2F' stays.
                                    out.writeUtf8CodePoint(slowCodePoint)
                                } else {
                                    // One scratch buffer is created lazily and reused for every
                                    // escaped code point; each of its UTF-8 bytes is written as
                                    // '%' plus two hex digits.
                                    if (utf8Buffer == null) {
                                        utf8Buffer = Buffer()
                                    }
                                    utf8Buffer.writeUtf8CodePoint(slowCodePoint)
                                    while (!utf8Buffer.exhausted()) {
                                        val b = utf8Buffer.readByte().toInt() and 0xff
                                        out.writeByte('%'.code)
                                        // High nibble first, then low nibble: the byte 0xA9 writes
                                        // 'A' then '9'.
                                        out.writeByte(HEX_DIGITS[b shr 4 and 0xf].code)
                                        out.writeByte(HEX_DIGITS[b and 0xf].code)
                                    }
                                }
                            }
                            // Advances by the code point's char count, so a surrogate pair moves i
                            // by two.
                            i += Character.charCount(slowCodePoint)
                        }

                        return out.readUtf8()
                    }

                    i += Character.charCount(codePoint)
                }

                // Fast path: no characters in [input] required encoding.
                return string.substring(beginIndex, endIndex)
            }

            /**
             * Header names must be non-empty and use only visible ASCII from 0x21 to 0x7e, so
             * 'Content Type' fails at index 7, with the space reported as 0x20.
             */
            @JvmStatic
            fun checkName(name: String) {
                require(name.isNotEmpty()) { "name is empty" }
                for (i in 0 until name.length) {
                    val c = name[i]
                    require(c in '\u0021'..'\u007e') {
                        format(
                            "Unexpected char %#04x at %d in header name: %s",
                            c.code,
                            i,
                            name
                        )
                    }
                }
            }

            /**
             * Valid means non-empty with resultCode 0 on the first entry; later entries and dates
             * are not examined, unlike in isTidalDataValid.
             */
            fun isTidalValid(weatherTidalInfos: List<WeatherTidalInfo>?): Boolean {
                return !weatherTidalInfos.isNullOrEmpty()
                        && weatherTidalInfos[0].resultCode == 0

            }

            /**
             * Same rule for typhoon lists: non-empty, and the first entry's resultCode is 0.
             */
            private fun isTyphoonValid(weatherTidalInfos: ArrayList<WeatherTyphoon>?): Boolean {
                return  !weatherTidalInfos.isNullOrEmpty()
                        && weatherTidalInfos[0].resultCode == 0
            }

            /**
             * Header values allow tab and 0x20 to 0x7e; when isSensitiveHeader flags the name, the
             * value is left out of the error message.
             */
            @JvmStatic
            fun checkValue(value: String, name: String) {

                for (i in 0 until value.length) {
                    val c = value[i]
                    require(c == '\t' || c in '\u0020'..'\u007e') {
                        val suffix = if (isSensitiveHeader(name)) "" else ": $value"
                        format(
                            "Unexpected char %#04x at %d in %s value%s",
                            c.code,
                            i,
                            name,
                            suffix,
                        )
                    }
                }
            }
            /**
             * 投票是否完成
             */
            @JvmStatic
            fun isVoteComplete(vooeInfo: WeatherVoteInfoPo?): Boolean {
                if (vooeInfo == null ) {
                    return false
                }
                val voteDetailsJson = vooeInfo.voteOptions
                // A record with no options is never complete.
                if (voteDetailsJson == null || voteDetailsJson.isEmpty()) {
                    return false
                }
                // Ratios 40, 35 and 25 sum to 100 and count as complete, while 33, 33 and 33 sum
                // to 99 and do not.
                var ratioSum = 0
                for (voteDetail in voteDetailsJson) {
                    ratioSum += voteDetail.ratio
                }
                // 百分比总和为100％，则投票完成
                return ratioSum == 100
            }
            /**
             * Only lowercase 'http' and 'https' are known; anything else, 'HTTP' included, gives
             * -1.
             */
            fun defaultPort(scheme: String): Int {
                return when {
                    scheme == "http" -> 80
                    scheme == "https" -> 443
                    else -> -1
                }
            }
            /**
             * Maps JSSE protocol names to TlsVersion with an exact match, so 'TLSv1.4' or
             * 'tlsv1.2' throws IllegalArgumentException.
             */
            fun tlsVersionOf(javaName: String): TlsVersion {
                return when (javaName) {
                    "SSLv3" -> TlsVersion.SSL_3_0
                    "TLSv1" -> TlsVersion.TLS_1_0
                    "TLSv1.1" -> TlsVersion.TLS_1_1
                    "TLSv1.2" -> TlsVersion.TLS_1_2
                    "TLSv1.3" -> TlsVersion.TLS_1_3
                    else -> throw IllegalArgumentException("Unexpected TLS version: $javaName")
                }
            }

            /**
             * Builds an okhttp Handshake from an SSL session. A missing cipher suite or protocol
             * throws IllegalStateException, and the NULL cipher suites or the protocol 'NONE'
             * throw IOException before any lookup.
             */
            @Throws(IOException::class)
            fun handshakeOf(sslSocketSession: SSLSession): Handshake {

                val cipherSuiteString = sslSocketSession.cipherSuite
                    ?: throw IllegalStateException("cipherSuite == null")
                if (cipherSuiteString == "TLS_NULL_WITH_NULL_NULL" || cipherSuiteString == "SSL_NULL_WITH_NULL_NULL") {
                    throw IOException("cipherSuite == $cipherSuiteString")
                }
                val cipherSuite =
                    CipherSuite.forJavaName(cipherSuiteString)

                val tlsVersionString =
                    sslSocketSession.protocol ?: throw IllegalStateException("tlsVersion == null")
                if ("NONE" == tlsVersionString) throw IOException("tlsVersion == NONE")
                val tlsVersion =
                    tlsVersionOf(tlsVersionString)

                // An unverified peer yields an empty certificate list instead of an exception, and
                // absent local certificates also become an empty list.
                val peerCertificates: List<Certificate> = try {
                    sslSocketSession.peerCertificates?.let { immutableListOf(*it) } ?: emptyList()
                } catch (e: SSLPeerUnverifiedException) {
                    emptyList()
                }

                val localCertificates =
                    sslSocketSession.localCertificates?.let { immutableListOf(*it) } ?: emptyList()

                return Handshake.get(tlsVersion, cipherSuite, peerCertificates, localCertificates)
            }

            /**
             * Throws IllegalArgumentException when url is not a valid http or https URL.
             */
            fun toHttpUrl(url: String): HttpUrl {
                return url.toHttpUrl()
            }

            @JvmStatic

            fun parseMediaType(str: String): MediaType {
                // okhttp's own parser: type and subtype are lowercased with Locale.US, a value in
                // single quotes loses them, and malformed input throws IllegalArgumentException.
                return str.toMediaType()
            }

            /**
             * Matches the text against each Protocol's toString() exactly and case-sensitively;
             * unknown text throws IOException.
             */
            @Throws(IOException::class)
            fun getProtocol(protocol: String):  Protocol {
                val protocol = when (protocol) {
                    Protocol.HTTP_1_0.toString() -> Protocol.HTTP_1_0
                    Protocol.HTTP_1_1.toString() -> Protocol.HTTP_1_1
                    Protocol.H2_PRIOR_KNOWLEDGE.toString() -> Protocol.H2_PRIOR_KNOWLEDGE
                    Protocol.HTTP_2.toString() -> Protocol.HTTP_2
                    Protocol.SPDY_3.toString() -> Protocol.SPDY_3
                    Protocol.QUIC.toString() -> Protocol.QUIC
                    else -> throw IOException("Unexpected protocol: $protocol")
                }
                return protocol
            }
            
        }

    /**
     * Returns every address the platform resolver gives for hostname; a NullPointerException from
     * it is rethrown as UnknownHostException with the original attached as cause, so callers see
     * one DNS failure type.
     */
    override fun lookup(hostname: String): List<InetAddress> {
        try {
            return InetAddress.getAllByName(hostname).toList()
        } catch (e: NullPointerException) {
            throw UnknownHostException("Broken system behaviour for dns lookup of $hostname").apply {
                initCause(e)
            }
        }
    }

    /**
     * Each call wraps a new SHA-256 MessageDigest in its own DigestContainer, so digests are not
     * shared between callers; a platform without SHA-256 gets a RuntimeException.
     */
    override fun create(): Any {
       return try {
            DigestContainer(MessageDigest.getInstance("SHA-256"))
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e)
        }
    }
    /**
     * Synchronized on this instance, unlike createCipherSuite in the companion, which makes the
     * same call without a lock.
     */
    @Synchronized
    fun forJavaName(javaName: String): CipherSuite {
        // okhttp keeps the shared name-to-suite map; a suite known under the other SSL_/TLS_
        // prefix is found there, an unknown name gets a new suite of its own.
        return CipherSuite.forJavaName(javaName)
    }
}
