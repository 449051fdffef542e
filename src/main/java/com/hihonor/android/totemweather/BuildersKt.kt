/*
 * Top-level helpers for a weather app, grouped by concern: locale checks and bidi-aware number
 * formatting, network-state queries, null-tolerant accessors and Cursor/ContentValues/Bundle
 * mapping for BaseInfo, CityInfo and CardInfo, drawing a Drawable into a pooled Bitmap, okio
 * cursor and range helpers, and thin wrappers over kotlinx.coroutines builders and internals. The
 * formatting functions share one scheme: digits are rewritten, then wrapped in a bidi control
 * prefix and a closing mark picked from isRtl and isRightToLeftLanguage. The coroutine wrappers
 * pass a caller's Continuation straight to kotlinx starters, so each returns either the block's
 * value or the suspension marker. Shared state is limited to a few file-level singletons: a
 * sentinel UnsafeCursor, a MemoryCache and a bitmap pool that never recycles. Every log call
 * routed through printLog needs GcDownloadInstaller to be initialized first.
 */
@file:JvmName("BuildersKt")
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PROPERTY_TYPE", "UNCHECKED_CAST")
@file:OptIn(InternalCoroutinesApi::class, ExperimentalCoroutinesApi::class)

package com.hihonor.android.totemweather

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Animatable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.icu.text.NumberFormat
import android.icu.text.NumberingSystem
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import com.hihonor.android.totemweather.entity.BaseInfo
import com.hihonor.android.totemweather.entity.CardInfo
import com.hihonor.android.totemweather.entity.CityInfo
import com.hihonor.android.totemweather.entity.WeatherInfo
import com.hihonor.android.totemweather.push.Feed
import com.hihonor.framework.common.Logger
import java.io.UnsupportedEncodingException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.ParseException
import java.util.ArrayList
import java.util.Arrays
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import java.util.regex.Matcher
import java.util.regex.Pattern
import kotlin.Pair
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.CompletionHandler
import kotlinx.coroutines.CopyableThreadContextElement
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.DefaultDelay
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Delay
import kotlinx.coroutines.DispatchedCoroutine
import kotlinx.coroutines.DispatchedTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Job
import kotlinx.coroutines.JobImpl
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.UndispatchedCoroutine
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.internal.handleUncaughtCoroutineException
import kotlinx.coroutines.updateUndispatchedCompletion as undispatchedCompletionOf
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.internal.ContextScope
import kotlinx.coroutines.internal.DispatchedContinuation
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.Symbol
import kotlinx.coroutines.internal.resumeCancellableWith
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.intrinsics.startUndispatchedOrReturn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContinuationContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Ref.ObjectRef
import okio.Buffer.UnsafeCursor

/**
 * Sentinel for a default argument. resolveDefaultParameter compares against it by identity and
 * swaps in a fresh UnsafeCursor, so callers that pass this instance never share its state through
 * that path.
 */
private val DEFAULT_UNSAFE_CURSOR: UnsafeCursor = UnsafeCursor()

// Pool handed out for bitmaps that were not drawn here, so they are never recycled
/** A suspend block run with a coroutine scope as receiver; its result is the block's value. */
typealias Block = suspend CoroutineScope.() -> Any?

private val NO_RECYCLE_BITMAP_POOL: BitmapPool = BitmapPoolAdapter()

/**
 * A distinct Symbol, so it differs from a real null both by identity and by equality.
 */
@JvmField
val NULL: Symbol = Symbol("NULL")

@JvmField
internal val INTERNAL_MARKER: InternalMarker = InternalMarker()

/**
 * Builds the language tag for requests. Unsupported languages fall back to "en". For Chinese the
 * script picks the country, and the combined tag is returned only when ParseUtils.LOCALES lists
 * it; otherwise the bare language is returned. Example: default locale zh-Hant-MY becomes country
 * TW, giving "zh-TW" if "zh-tw" is listed and "zh" if it is not.
 */
fun getLocaleTag(): String {
    var language = Locale.getDefault().language
    var country = Locale.getDefault().country
    // Java reports Indonesian with the legacy code "in", so it is mapped to "id" before the
    // LANGUAGES lookup. That lookup therefore has to contain "id".
    if ("in".equals(language, ignoreCase = true)) {
        language = "id"
    }
    if (!ParseUtils.LANGUAGES.contains(language)) {
        return "en"
    }
    // With an empty country or language no combined tag is tried, and the language alone is
    // returned.
    if (!TextUtils.isEmpty(country) && !TextUtils.isEmpty(language)) {
        if ("zh".equals(language, ignoreCase = true)) {
            val script: String = Locale.getDefault().script
            // Simplified script outside CN and SG is folded to CN. isChinaRegion counts SG as a
            // China region, so zh-Hans-SG keeps SG.
            if ("Hans".equals(script, ignoreCase = true) && !isChinaRegion(country)) {
                country = "CN"
            }
            // Traditional script outside TW, HK and MO is folded to TW. Those three countries are
            // matched case-insensitively.
            if ("Hant".equals(script, ignoreCase = true) && !("TW".equals(country, ignoreCase = true) || "HK".equals(
                    country,
                    ignoreCase = true
                ) || "MO".equals(country, ignoreCase = true))
            ) {
                country = "TW"
            }
        }
        val temLocal: String = StringUtils.concat(language, "-", country)
        // The lookup lowercases the tag, but the tag is returned with its original case, for
        // example "zh-CN".
        if (ParseUtils.LOCALES.contains(temLocal.lowercase(Locale.getDefault()))) {
            return temLocal
        }
    }
    return language
}

/**
 * Renders the drawable's current state into a Bitmap of its intrinsic size, falling back to the
 * target size for each missing dimension. Example: target 100x100 with an intrinsic size of 48 by
 * -1 draws a 48x100 bitmap. A BitmapDrawable reuses its own bitmap and an Animatable yields no
 * bitmap; both are wrapped with the non-recycling pool. Int.MIN_VALUE is the original-size request
 * named in the log text. With that request and no intrinsic size, only a warning is logged and a
 * null bitmap is wrapped.
 */
internal fun drawableToBitmap(pool: BitmapPool, drawable: Drawable, targetWidth: Int, targetHeight: Int): BitmapResource2 {
    var bitmap: Bitmap? = null
    // current resolves state-list and similar containers to the drawable that is actually shown.
    val current = drawable.current
    var isRecycleable = false
    if (current is BitmapDrawable) {
        bitmap = (current as BitmapDrawable).bitmap
    } else if (current !is Animatable) {
        isRecycleable = true
        if (targetWidth == Int.MIN_VALUE && current.intrinsicWidth <= 0) {
            if (Log.isLoggable("DrawableToBitmap", Log.WARN)) {
                Log.w("DrawableToBitmap", "Unable to draw $current to Bitmap with Target.SIZE_ORIGINAL because the Drawable has no intrinsic width")
            }
        } else if (targetHeight == Int.MIN_VALUE && current.intrinsicHeight <= 0) {
            if (Log.isLoggable("DrawableToBitmap", Log.WARN)) {
                Log.w("DrawableToBitmap", "Unable to draw $current to Bitmap with Target.SIZE_ORIGINAL because the Drawable has no intrinsic height")
            }
        } else {
            var width = targetWidth
            var height = targetHeight
            if (current.intrinsicWidth > 0) {
                width = current.intrinsicWidth
            }
            if (current.intrinsicHeight > 0) {
                height = current.intrinsicHeight
            }
            // The shared Glide lock is held while the pooled bitmap is fetched and drawn into, and
            // the finally block releases it even if drawing throws.
            val lock = TransformationUtils.getBitmapDrawableLock()
            lock.lock()
            bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888)
            try {
                val canvas = Canvas(bitmap!!)
                // The bounds must match the bitmap size, or the drawable paints only part of it or
                // past its edge.
                current.setBounds(0, 0, width, height)
                current.draw(canvas)
                // Detaching the bitmap from the Canvas leaves the canvas holding no reference to
                // the bitmap it returns.
                canvas.setBitmap(null)
            } finally {
                lock.unlock()
            }
        }
    }
    val bitmapPool = if (isRecycleable) pool else NO_RECYCLE_BITMAP_POOL
    return BitmapResource2.wrapBitmap(bitmap, bitmapPool)
}

fun isVietnamese(): Boolean {
    return "vi".equals(Locale.getDefault().language, ignoreCase = true)
}

fun isSimplifiedScript(): Boolean {
    return "Hans" == Locale.getDefault().script
}

private val cache: MemoryCache = MemoryCache()

fun getCache(): MemoryCache {
    return cache
}

fun isZh(): Boolean {
    return "zh" == Locale.getDefault().language
}

fun isEnglish(): Boolean {
    return "en" == Locale.getDefault().language
}

/**
 * Matches any language ending in "zh" and then compares the country's display name. displayCountry
 * is rendered in the default display locale, so the result depends on that locale as well as on
 * the configuration.
 */
fun isChineseChinaLocale(c: Context): Boolean {
    val config = c.resources.configuration
    val locale = config.locale
    return if (locale.language.endsWith("zh")) {
        locale.displayCountry == "中国"
    } else false
}

/**
 * These checks compare Locale.getDefault() exactly. isZh needs the language to equal "zh", while
 * isChinese accepts any language starting with "zh".
 */
fun isTibetan(): Boolean {
    return "bo" == Locale.getDefault().language
}

fun isArabic(): Boolean {
    return "ar" == Locale.getDefault().language
}

fun isSpanishUs(): Boolean {
    return "es" == Locale.getDefault().language && "US" == Locale.getDefault().country
}

/**
 * Unlike isTibetan, reads the first locale of the context's resource configuration, and returns
 * false when that list is empty.
 */
fun isTibetanLocale(context: Context): Boolean {
    val locales = context.resources.configuration.locales
    return if (locales.isEmpty) {
        false
    } else "bo" == locales[0].language
}

fun isChinese(): Boolean {
    return Locale.getDefault().language.startsWith("zh")
}


/**
 * Writes msg to android.util.Log at the given level, but only when the installer's download config
 * enables logging. Levels other than the five handled here are dropped without output. The
 * installer is read under its LOCK, and a missing instance throws IllegalStateException even when
 * logging would be disabled. Initialize GcDownloadInstaller before any call that logs through
 * here.
 */
private fun printLog(level: Int, tag: String?, msg: String) {
    val installer = synchronized(GcDownloadInstaller.LOCK) {
        if (GcDownloadInstaller.getInstance() == null) {
            throw IllegalStateException("IllegalStateException: GcDownloadInstaller is null ,Please initialize first!")
        }
        GcDownloadInstaller.getInstance()!!
    }
    if (!installer.downloadConfig().isLogEnabled()) {
        return
    } else {
        when (level) {
            Log.VERBOSE -> {
                Log.v(tag, msg)
            }
            Log.DEBUG -> {
                Log.d(tag, msg)
            }
            Log.INFO -> {
                Log.i(tag, msg)
            }
            Log.WARN -> {
                Log.w(tag, msg)
            }
            Log.ERROR -> {
                Log.e(tag, msg)
            }
            else -> return
        }
    }
}

/**
 * Routes through printLog, so it needs an initialized GcDownloadInstaller and respects its log
 * switch.
 */
fun logError(tag: String?, msg: String) {
    printLog(Log.ERROR, tag, msg)
}

/**
 * Asks TelephonyManager whether mobile data is switched on. The answer reflects the setting, not
 * whether a connection exists; a null context or a missing service gives false.
 */
fun isDataEnabled(context: Context?): Boolean {
    if (context == null) {
        return false
    }
    val connectManager = context.getSystemService(
        Context.TELEPHONY_SERVICE
    ) as? TelephonyManager
    if (connectManager == null) {
        Logger2.warn("NetUtil", "isDataEnable->connectManager is null")
        return false
    }
    return connectManager.isDataEnabled
}


fun isHttpUrl(url: String?): Boolean {
    if (url == null) {
        return false
    }
    val uri = Uri.parse(url)
    val schema = uri.scheme
    return "http" == schema || "https" == schema
}

/**
 * Compares number bytes of arr starting at a with b starting at extraParam. Example: arr=[1,2,3],
 * a=1, b=[9,2,3], extraParam=1, number=2 gives true. number 0 gives true, and an index past either
 * array throws ArrayIndexOutOfBoundsException.
 */
fun arrayRangeEquals(arr: ByteArray, a: Int, extraParam: Int, b: ByteArray, number: Int): Boolean {
    for (j: Int in 0..<number) {
        if (arr[j + a] != b[j + extraParam]) return false
    }
    return true
}

/**
 * Checks the active network for internet capability, with an extra rule for VPNs. When the active
 * network is a VPN, it returns true only if some non-VPN network among allNetworks also has
 * internet capability. A VPN without internet capability returns false without scanning. For a
 * non-VPN network the answer is its own internet capability.
 */
fun isNetworkValidated(context: Context): Boolean {
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
    
    val activeNetwork = connectivityManager.activeNetwork
    if (activeNetwork == null) {
        return false
    }
    
    val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false
    
    val isConnectedToInternet = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    val isVpnConnection = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
    
    Logger2.debug("NetUtil", "Network check - Internet: $isConnectedToInternet, VPN: $isVpnConnection")
    
    if (isVpnConnection) {
        var hasRealInternetConnection = false
        if (isConnectedToInternet) {
            // 检查是否还有其他真正有Internet能力的网络连接
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            if (manager != null) {
                val allNetworks = manager.allNetworks

                // Stops at the first non-VPN network with internet capability. Networks whose
                // capabilities are null are skipped.
                for (network in allNetworks) {
                    val capabilities = manager.getNetworkCapabilities(network)
                    if (capabilities != null) {
                        val isVpn = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                        val hasInternet = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)

                        if (!isVpn && hasInternet) {
                            Logger2.debug("NetUtil", "Found real network available")
                            hasRealInternetConnection = true
                            break
                        }
                    }
                }
            }
        }
        
        return hasRealInternetConnection
    } else {
        return isConnectedToInternet
    }
}

/**
 * These accessors return "" for a null info and otherwise the raw field, which may itself be null.
 * getCityCode is the one getter that returns null instead.
 */
fun getProvinceName(info: BaseInfo?): String? {
    if (info == null) {
        return ""
    }
    return info.mProvinceName
}

fun getStateName(info: BaseInfo?): String? {
    if (info == null) {
        return ""
    }
    return info.mStateName
}

fun getProvinceNameCn(info: BaseInfo?): String? {
    if (info == null) {
        return ""
    }
    return info.mProvinceName_cn
}

fun getStateNameCn(info: BaseInfo?): String? {
    if (info == null) {
        return ""
    }
    return info.mStateName_cn
}

fun getCityName(info: BaseInfo?): String? {
    if (info == null) {
        return ""
    }
    return info.mCityName
}

fun getCityNativeName(info: BaseInfo?): String? {
    if (info == null) {
        return ""
    }
    return info.mCityNativeName
}

fun getCityCode(info: BaseInfo?): String? {
    return info?.getCityCode()
}

fun getCityLat(info: BaseInfo?): String? {
    if (info == null) {
        return ""
    }
    return info.mCityLat
}

fun getCityLon(info: BaseInfo?): String? {
    if (info == null) {
        return ""
    }
    return info.mCityLon
}

/**
 * The setters here are no-ops when info is null.
 */
fun setHomeCity(info: CityInfo?, isHomeCity: Boolean) {
    if (info == null) {
        return
    }
    info.setAsHomeCity(isHomeCity)
}

fun setCityCode(info: CityInfo?, code: String?) {
    if (info == null) {
        return
    }
    info.mCityCode = code
}

fun setCityType(type: Int, info: CityInfo?) {
    if (info == null) {
        return
    }
    info.setCityType(type)
}

/**
 * Type 2 selects the parent code; every other type selects the city's own code.
 */
fun getCityCodeByType(info: WeatherInfo, type: Int): String? {
    return if (type == 2) {
        info.getParentCode()
    } else {
        info.getCityCode()
    }
}

fun setWeatherId(info: BaseInfo?, id: Long) {
    if (info == null) {
        return
    }
    info.setWeatherId(id)
}

/**
 * A null info reads as weather id 0.
 */
fun getWeatherId(info: BaseInfo?): Long {
    return if (info == null) {
        0
    } else info.getWeatherId()
}

fun getCountryName(info: BaseInfo?): String? {
    if (info == null) {
        return ""
    }
    return info.mCountryName
}

fun getCountryNameCn(info: BaseInfo?): String? {
    if (info == null) {
        return ""
    }
    return info.mCountryName_cn
}

fun getWeatherIcon(info: WeatherInfo?): Int {
    return info?.mWeatherIcon ?: 0
}

/**
 * Copies the location fields into a Bundle under fixed keys; readers must use the same key
 * strings. A null info gives an empty Bundle rather than null.
 */
fun toBundle(info: BaseInfo?): Bundle {
    val bundle = Bundle()
    if (info == null) {
        return bundle
    }
    bundle.putString("time_zone", info.mTimeZone)
    bundle.putString("city_name", info.mCityName)
    bundle.putString("state_name", info.mStateName)
    bundle.putString("city_native", info.mCityNativeName)
    bundle.putString("ca", info.mCityLat)
    bundle.putString("co", info.mCityLon)
    bundle.putString("state_name_cn", info.mStateName_cn)
    bundle.putString("province_name_cn", info.mProvinceName_cn)
    bundle.putString("province_name", info.mProvinceName)
    bundle.putString("country_name_cn", info.mCountryName_cn)
    bundle.putString("country_name", info.mCountryName)
    bundle.putString("city_code", info.mCityCode)
    bundle.putInt("location_type", info.mLocationType)
    bundle.putInt("vender_id", info.mVenderId)
    return bundle
}

/**
 * Returns the opening and closing bidi marks used by the formatters below. The override prefix is
 * chosen only when the layout direction is right-to-left but the language is not in
 * isRightToLeftLanguage's list.
 */
fun getBidiMarks(): Pair<String, String> {
    val shouldBeRTL = isRtl() && !isRightToLeftLanguage()
    val prefix = if (shouldBeRTL) "\u202E" else "\u202A"  // RLO : LRE
    val suffix = "\u202C"  // 使用同一个终止符
    return Pair(prefix, suffix)
}

/**
 * A null temperature becomes "", which formatNumbersBidi turns into "" without reading the unit.
 * Otherwise the temperature_unit resource is the target that numbers are paired with.
 */
fun formatTemperature(temperature: String?): String {
    return formatNumbersBidi(
        temperature ?: "",
        AppContextHolder.getAppContext().getString(R.string.temperature_unit)
    )
}

/**
 * A Job with no parent whose children fail independently: a failing child does not cancel the
 * others or this job.
 */
fun createSupervisorJob(): CompletableJob {
    return SupervisorJob(null)
}

/**
 * Formats with the default locale's NumberFormat, for example 1234 becoming "1,234" in en-US. If
 * formatting throws, it falls back to plain toString. The result is always wrapped in the
 * left-to-right embedding marks, whatever the layout direction.
 */
fun formatIntegerBidi(value: Int): String {
    var formatted = value.toString()
    
    try {
        formatted = NumberFormat.getInstance(Locale.getDefault()).format(value.toLong())
    } catch (e: Throwable) {
        ExceptionLogger.logWithMessage(e, StringBuilder("numberFormat error: "), "LanguageUtils")
    }
    
    return StringUtils.concat("\u202A", formatted, "\u202C")
}

/**
 * The smaller of the two counts sets the minimum fraction digits and the larger sets the maximum.
 * A count below 1 leaves that bound at the formatter's default. Example: (1, 2, 3.14159) gives
 * minimum 1 and maximum 2, so "3.14". The output is wrapped in left-to-right marks, and on any
 * formatter error value.toString() is wrapped instead.
 */
fun formatDecimal(fractionDigits: Int, minIntegerDigits: Int, value: Double): String {
    var formatted = value.toString()
    
    try {
        val formatter = NumberFormat.getInstance(Locale.getDefault())
        
        val minSig: Int = Math.min(fractionDigits, minIntegerDigits)
        val maxSig: Int = Math.max(fractionDigits, minIntegerDigits)
        
        if (minSig >= 1) {
            formatter.minimumFractionDigits = minSig
        }
        if (maxSig >= 1) {
            formatter.maximumFractionDigits = maxSig
        }
        
        formatted = formatter.format(value)
        
        // A value that rounds to zero, such as -0.001 with two fraction digits, can format as
        // "-0". Parsing it back and reformatting 0L prints a plain zero.
        try {
            val parsedNumber = formatter.parse(formatted)
            if (parsedNumber != null && parsedNumber.toDouble() == 0.0) {
                formatted = formatter.format(0L)
            }
        } catch (e: ParseException) {
            Logger2.error("LanguageUtils", "numberFormat parse error: ${e.message}")
        }
    } catch (e: Throwable) {
        ExceptionLogger.logWithMessage(e, StringBuilder("numberFormat error: "), "LanguageUtils")
    }

    return StringUtils.concat("\u202A", formatted, "\u202C")
}

/**
 * Finds each number attached to targetText, for example a unit before or after it. It rewrites
 * that number's digits through FloatFormatter and wraps the whole match in bidi marks; text
 * outside the matches is copied unchanged. An empty targetText makes every number in the text a
 * separate match. An empty textToFormat returns "".
 */
fun formatNumbersBidi(textToFormat: String?, targetText: String?): String {
    if (TextUtils.isEmpty(textToFormat)) {
        return ""
    }
    
    val target: String = if (TextUtils.isEmpty(targetText)) "" else targetText!!
    val shouldBeRTL = isRtl() && !isRightToLeftLanguage()
    val prefix = if (shouldBeRTL) "\u202E" else "\u202A"  // RLO : LRE
    val suffix = "\u202C"  // 使用同一个终止符
    
    // quote makes the target match literally, so unit characters such as "." or "+" are not read
    // as regex syntax.
    val escapedTarget = Pattern.quote(target)
    // Alternatives: target followed by a number, or a number followed by target. A number is an
    // optional minus and decimal digits of any script, with at most one '.', ',' or Arabic decimal
    // separator part.
    val pattern = Pattern.compile(
        "$escapedTarget(" +
        "([-]?[\\p{Nd}]+(?:[\\.,\\u066B][\\p{Nd}]+)?)" +
        ")|(" +
        "([-]?[\\p{Nd}]+(?:[\\.,\\u066B][\\p{Nd}]+)?$escapedTarget)" +
        ")|(" +
        "$escapedTarget([-]?[\\p{Nd}]+(?:[\\.,\\u066B][\\p{Nd}]+)?)" +
        ")"
    )
    val textMatcher: Matcher = pattern.matcher(textToFormat)
    val textStringBuffer = StringBuffer()
    
    while (textMatcher.find()) {
        val value = textMatcher.group()
        var formattedValue = ""

        if (TextUtils.isEmpty(value)) {
            formattedValue = ""
        } else {
            // This inner pattern leaves out the minus sign, so the sign and the target stay as
            // they are and only digit runs are replaced.
            val valuePattern = Pattern.compile("([\\p{Nd}]+(?:[\\.,\\u066B][\\p{Nd}]+)?)")
            val valueMatcher: Matcher = valuePattern.matcher(value)
            val valueStringBuffer = StringBuffer()
            
            while (valueMatcher.find()) {
                var decimalNumberString = valueMatcher.group()
                var finalNumberString = ""
                
                // The separator is looked up as '.', then ',', then the Arabic one. Each side is
                // reformatted on its own, with its original length passed along, and the separator
                // between them is kept.
                if (decimalNumberString.contains(".") || decimalNumberString.contains(",") || decimalNumberString.contains("٫")) {
                    var separatorPosition = decimalNumberString.indexOf('.')
                    if (separatorPosition < 0) {
                        separatorPosition = decimalNumberString.indexOf(',')
                        if (separatorPosition < 0) {
                            separatorPosition = decimalNumberString.indexOf('٫')
                        }
                    }
                    
                    val integerPart = decimalNumberString.substring(0, separatorPosition)
                    val separator = decimalNumberString.substring(separatorPosition, separatorPosition + 1)
                    val decimalPart = decimalNumberString.substring(separatorPosition + 1)
                    
                    val integerNumber = FloatFormatter.parseIntSafe(integerPart)
                    val decimalNumber = FloatFormatter.parseIntSafe(decimalPart)
                    
                    val formattedInteger = FloatFormatter.formatNumber(integerNumber, integerPart.length)
                    val formattedDecimal = FloatFormatter.formatNumber(decimalNumber, decimalPart.length)
                    
                    finalNumberString = StringUtils.concat(formattedInteger, separator, formattedDecimal)
                } else {
                    val integerNumber = FloatFormatter.parseIntSafe(decimalNumberString)
                    finalNumberString = FloatFormatter.formatNumber(integerNumber, decimalNumberString.length)
                }
                // quoteReplacement stops a '$' or '\' in the formatted digits from being read as a
                // group reference.
                valueMatcher.appendReplacement(valueStringBuffer, Matcher.quoteReplacement(finalNumberString))
            }
            valueMatcher.appendTail(valueStringBuffer)
            formattedValue = valueStringBuffer.toString()
        }
        // Under the override prefix, a match that begins with the target is first reversed as a
        // whole. Example with target "°": "°25" becomes "52°", and the digit pass below then
        // restores "25°".
        if ("\u202E" == prefix && !TextUtils.isEmpty(target)
            && formattedValue.startsWith(target)
        ) {
            formattedValue = StringBuilder(formattedValue).reverse().toString()
        }
        // The digit pass reverses the order of digits and separators while other characters keep
        // their slots. Example: "25°" becomes "52°". The override prefix then lays the characters
        // out right to left.
        if ("\u202E" == prefix) {
            // Reverse only the digits and separators, keeping other characters in place
            val numbersOnly = StringBuilder()
            for (i in formattedValue.indices) {
                val c = formattedValue[i]
                if (Character.isDigit(c) || c == '.' || c == ',' || c == '٫') {
                    numbersOnly.append(c)
                }
            }
            numbersOnly.reverse()
            val reversedValue = StringBuilder()
            var numIndex = 0
            for (i in formattedValue.indices) {
                val c = formattedValue[i]
                if ((Character.isDigit(c) || c == '.' || c == ',' || c == '٫') && numIndex < numbersOnly.length) {
                    reversedValue.append(numbersOnly[numIndex])
                    numIndex++
                } else {
                    reversedValue.append(c)
                }
            }
            formattedValue = reversedValue.toString()
        } else if ("\u202A" == prefix
            && formattedValue.startsWith(target)
        ) {
            // In the left-to-right case a leading target is moved to the end, for example "°25" to
            // "25°". replace removes every occurrence of the target in the match, not only the
            // first one.
            val reversed = formattedValue.replace(target, "")
            formattedValue = "$reversed$target"
        }
        val replacement = prefix + formattedValue + suffix
        textMatcher.appendReplacement(textStringBuffer, Matcher.quoteReplacement(replacement))
    }
    textMatcher.appendTail(textStringBuffer)
    return textStringBuffer.toString()
}

/**
 * Differs from isRtlLanguage, which lacks "fa" and "he". Both "iw" and "he" are listed because
 * Java reports Hebrew with the legacy code "iw".
 */
fun isRightToLeftLanguage(): Boolean {
    val language = Locale.getDefault().language
    return "ur" == language || "fa" == language || "ug" == language 
           || "iw" == language || "he" == language || "ar" == language
}

fun isRtl(): Boolean {
    // 1 is the right-to-left layout direction
    return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == 1
}

fun isRtlLanguage(): Boolean {
    val language = Locale.getDefault().language
    return "ar" == language
            || "iw" == language
            || "ur" == language
            || "ug" == language
}

/**
 * "mymr" is the ICU numbering system name for Myanmar digits. A null numbering system gives false.
 */
fun isMyanmarNumbering(): Boolean {
    val locale: Locale = Locale.getDefault()
    val numbersystem: NumberingSystem? = NumberingSystem.getInstance(locale)
    return "mymr" == numbersystem?.name
}

fun isTibetanUyghurOrChinese(): Boolean {
    return isTibetan() || "ug" == Locale.getDefault().language
            || Locale.getDefault().language.startsWith("zh")
}

/**
 * Both codes are compared case-insensitively, and SG counts as a China region.
 */
fun isChinaRegion(country: String?): Boolean {
    return "CN".equals(country, ignoreCase = true) || "SG".equals(country, ignoreCase = true)
}

/**
 * Reports only whether the active network has internet capability, without the VPN rule of
 * isNetworkValidated. A null context, a missing manager or missing capabilities each log and
 * return false.
 */
fun isNetworkOnline(context: Context?): Boolean {
    if (context == null) {
        Logger2.info("NetUtil", "isNetworkOnline context is null")
        return false
    }
    val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    if (manager == null) {
        Logger2.info("NetUtil", "isNetworkOnline connMgr is null")
        return false
    }
    val networkCapabilities = manager.getNetworkCapabilities(manager.activeNetwork)
    if (networkCapabilities == null) {
        Logger2.info("NetUtil", "isNetworkOnline networkCapabilities is null")
        return false
    }
    val hasCapability = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    ExceptionLogger.logBoolean("isNetworkOnline is ", hasCapability, "NetUtil")
    return hasCapability
}

/**
 * Hashes the UTF-8 bytes with SHA-256 and decodes the 32 raw digest bytes as UTF-8 text, with
 * newlines turned into spaces; the result is not a hex string. Null gives "". If the algorithm or
 * charset is unavailable, the input text is returned unchanged.
 */
fun getSha256(text: String?): String {
    if (text == null) {
        return ""
    }
    try {
        val instance = MessageDigest.getInstance("SHA-256")
        instance.update(text.toByteArray(Charsets.UTF_8))
        val bytes = instance.digest()
        return String(bytes, Charsets.UTF_8).replace("\n", " ")
    } catch (e: NoSuchAlgorithmException) {
        Logger2.error("SHA", "NoSuchAlgorithmException")
    } catch (e: UnsupportedEncodingException) {
        Logger2.error("SHA", "UnsupportedEncodingException")
    }
    return text
}

/**
 * The unit goes before the normalized number when the layout is right-to-left but the language is
 * not in the RTL list, and after it otherwise. Example: 5 with "%" gives "%5" or "5%", always
 * inside left-to-right marks.
 */
fun formatWithUnit(value: Int, unit: String?): String {
    val converted = FloatFormatter.normalize(value)
    return StringUtils.concat(
        "\u202A",
        if (isRtl() && !isRightToLeftLanguage()) StringUtils.builderOf(unit).append(converted).toString()
        else converted + unit,
        "\u202C"
    )
}

/**
 * Both wrappers go through printLog, so they need an initialized GcDownloadInstaller.
 */
fun logDebug(tag: String?, str: String) {
    printLog(Log.DEBUG, tag, str)
}

fun logDownloadError(str: String) {
    logError("ExDownload", str)
}

/**
 * Null counts as expired. A time at or after the current moment is not expired, so an expireTime
 * equal to now returns false.
 */
fun isTimeExpire(expireTime: Long?): Boolean {
    if (expireTime == null) {
        Logger.v("hk", "Method isTimeExpire input param expireTime is null.")
        return true
    }
    try {
        val currentTimeMillis = System.currentTimeMillis()
        if (expireTime - currentTimeMillis >= 0L) {
            Logger.v("hk", "isSpExpire false.")
            return false
        }
        Logger.v("hk", "isSpExpire true.")
    } catch (e: NumberFormatException) {
        Logger.v("hk", "isSpExpire spValue NumberFormatException.")
    }
    return true
}

/**
 * Example: an expireTime four minutes from now returns true and one six minutes ahead returns
 * false; null also returns true.
 */
fun isTimeWillExpire(expireTime: Long?): Boolean {
    if (expireTime == null) {
        Logger.v("hk", "Method isTimeWillExpire input param expireTime is null.")
        return true
    }
    try {
        val currentTimeMillis = System.currentTimeMillis()
        // Treat times within the next five minutes as about to expire
        if (expireTime - (currentTimeMillis + 300000L) >= 0L) {
            Logger.v("hk", "isSpExpire false.")
            return false
        }
    } catch (e: NumberFormatException) {
        Logger.v("hk", "isSpExpire spValue NumberFormatException.")
    }
    return true
}

/**
 * Returns the city's unexpired feeds, newest _id first, keeping rows whose comma-separated
 * showType holds the exact token "1". "2,1" qualifies but "11" does not. Rows without a showType
 * column are skipped. A null context, an empty cityCode, a null cursor or any exception gives
 * null, and no matching rows gives an empty list.
 */
fun getFeedInfo(context: Context?, cityCode: String?): ArrayList<Feed>? {
    if (context != null && !TextUtils.isEmpty(cityCode)) {
        val list = ArrayList<Feed>()
        try {
            // The city code is bound as a selection argument, while the current time is written
            // into the selection text when the query runs.
            val cursor = context.contentResolver.query(
                Feed.CONTENT_URI, null, "city_code = ? AND expired_time > " + System.currentTimeMillis(),
                arrayOf(cityCode), "_id DESC"
            ) ?: return null
            // use closes the cursor even when a row fails to parse and the exception goes to the
            // catch blocks.
            cursor.use {
                while (it.moveToNext()) {
                    val columnIndex = it.getColumnIndex("showType")
                    if (columnIndex >= 0) {
                        val showType = it.getString(columnIndex)
                        if (!TextUtils.isEmpty(showType) && Arrays.asList(*showType.split(",").toTypedArray()).contains("1")) {
                            list.add(Feed(it))
                        }
                    }
                }
            }
            return list
        } catch (e: IllegalArgumentException) {
            Logger2.error("BaseInfoUtils", "getFeedInfo has an error >>> IllegalArgumentException " + e.message)
            return null
        } catch (e: Exception) {
            ExceptionLogger.logWithMessage(e, StringBuilder("getFeedInfo has an error >>> Exception "), "BaseInfoUtils")
            return null
        }
    }
    return null
}

/**
 * Reads the five card columns from the cursor's current row, so the cursor must already be
 * positioned on a row that has all of them.
 */
fun parseCardInfo(cursor: Cursor): CardInfo {
    val info = CardInfo()
    info.setWeatherId(cursor.getLong(cursor.getColumnIndex("weather_id")))
    info.setWidgetId(cursor.getLong(cursor.getColumnIndex("widget_id")))
    info.setCityCode(cursor.getString(cursor.getColumnIndex("city_code")))
    info.setCityType(cursor.getInt(cursor.getColumnIndex("city_type")))
    info.setCityId(cursor.getLong(cursor.getColumnIndex("city_id")))
    return info
}

/**
 * Leaves out widget_id, unlike toContentValuesWithWidget, so writing these values leaves any
 * stored widget id untouched.
 */
fun toContentValues(info: CardInfo): ContentValues {
    val values = ContentValues()
    values.put("city_code", info.getCityCode())
    values.put("city_type", Integer.valueOf(info.getCityType()))
    values.put("weather_id", java.lang.Long.valueOf(info.getWeatherId()))
    values.put("city_id", java.lang.Long.valueOf(info.getCityId()))
    return values
}

fun toContentValuesWithWidget(info: CardInfo): ContentValues {
    val values = ContentValues()
    values.put("widget_id", java.lang.Long.valueOf(info.getWidgetId()))
    values.put("city_code", info.getCityCode())
    values.put("city_type", Integer.valueOf(info.getCityType()))
    values.put("weather_id", java.lang.Long.valueOf(info.getWeatherId()))
    values.put("city_id", java.lang.Long.valueOf(info.getCityId()))
    return values
}

fun getDefaultUnsafeCursor(): UnsafeCursor {
    return DEFAULT_UNSAFE_CURSOR
}

/**
 * Replaces the shared default cursor with a new one by identity; any other cursor passes through.
 */
fun resolveDefaultParameter(unsafeCursor: UnsafeCursor): UnsafeCursor {
    return if (unsafeCursor === DEFAULT_UNSAFE_CURSOR) UnsafeCursor() else unsafeCursor
}

/**
 * OR-ing offset and byteCount is negative when either one is, because the sign bit survives.
 * Comparing size - offset avoids overflow in offset + byteCount. Example: size 10, offset 4,
 * byteCount 7 throws because 6 < 7.
 */
fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) {
    if ((offset or byteCount) < 0L || offset > size || size - offset < byteCount) {
        throw ArrayIndexOutOfBoundsException(
            StringUtils.builderOf("size=", size, " offset=").append(offset).append(" byteCount=")
                .append(byteCount).toString()
        )
    }
}

private val HEX_DIGIT_CHARS = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')

/**
 * Masking after the shift drops sign-extension bits, so a negative byte still gives two digits.
 * Example: -1 gives "ff" and 0x3A gives "3a".
 */
fun toHexString(value: Byte): String {
    val chars = charArrayOf(
        HEX_DIGIT_CHARS[value.toInt() shr 4 and 0xf],
        HEX_DIGIT_CHARS[value.toInt() and 0xf]
    )
    return String(chars)
}

/**
 * Hex of the identity hash code, not a memory address; null gives "0".
 */
fun getHexAddress(obj: Any?): String {
    return Integer.toHexString(System.identityHashCode(obj))
}

/**
 * A completed-exceptionally state becomes a Result failure value carrying its cause; any other
 * state is returned as the success value.
 */
fun recoverResult(state: Any?): Any? {
    return if (state is CompletedExceptionally) createFailure(state.cause) else state
}

/**
 * Uses the context's interceptor when it implements Delay, and falls back to DefaultDelay when
 * there is no interceptor or it lacks Delay.
 */
fun getDelay(context: CoroutineContext): Delay {
    val element = context.get(ContinuationInterceptor.Key)
    val delay = element as? Delay
    return delay ?: DefaultDelay
}

/**
 * Takes the task's state once and turns it into a raw Result value: a failure when the state holds
 * an exception, the successful result otherwise. The undispatched path requires delegate to be a
 * DispatchedContinuation; the cast throws otherwise.
 */
fun resume(task: DispatchedTask<Any?>, delegate: Continuation<Any?>, undispatched: Boolean) {
    val state = task.takeState()
    val exception = task.getExceptionalResult(state)
    val result: Any? = if (exception != null) {
        createFailure(exception)
    } else {
        task.getSuccessfulResult<Any?>(state)
    }
    if (undispatched) {
        val dispatched = delegate as DispatchedContinuation<Any?>
        // kotlinx swaps the thread context around the resume and restores it afterwards
        withContinuationContext(dispatched.continuation, dispatched.countOrElement) {
            dispatched.continuation.resumeWith(Result(result))
        }
    } else {
        delegate.resumeWith(Result(result))
    }
}

fun runBlocking(context: CoroutineContext, block: Block): Any? {
    // kotlinx builds the blocking coroutine on the thread-local event loop and joins it
    return kotlinx.coroutines.runBlocking(context, block)
}

/**
 * Reuses the cancellable continuation that a DispatchedContinuation has claimed when its reusable
 * state can be reset. Otherwise it builds a new one, with mode 1 for a non-dispatched delegate and
 * mode 2 for the dispatched fallback.
 */
fun getOrCreateCancellableContinuation(delegate: Continuation<Any?>): CancellableContinuationImpl<Any?> {
    if (delegate !is DispatchedContinuation) {
        return CancellableContinuationImpl(delegate, 1)
    }
    var continuation = delegate.claimReusableCancellableContinuation()
    if (continuation != null) {
        if (!continuation.resetStateReusable()) {
            continuation = null
        }
        if (continuation != null) {
            return continuation
        }
    }
    return CancellableContinuationImpl(delegate, 2)
}

/**
 * A DispatchedContinuation prints its own toString. Any other continuation prints toString plus
 * "@" and its identity hash. If toString throws, the class name replaces it.
 */
fun toDebugString(continuation: Continuation<*>): String {
    val debugString: String
    if (continuation is DispatchedContinuation) {
        debugString = continuation.toString()
    } else {
        var result: Any?
        try {
            result = continuation.toString() + "@" + getHexAddress(continuation)
        } catch (e: Throwable) {
            result = createFailure(e)
        }
        debugString = (if (Result<Any?>(result).exceptionOrNull() != null) {
            continuation.javaClass.name + "@" + getHexAddress(continuation)
        } else {
            result
        }) as String
    }
    return debugString
}

fun updateUndispatchedCompletion(continuation: Continuation<*>, context: CoroutineContext, oldValue: Any?): UndispatchedCoroutine<*>? {
    // kotlinx walks the caller frames up to the dispatched boundary and saves oldValue there
    return continuation.undispatchedCompletionOf(context, oldValue)
}

/**
 * Runs block in the caller's context merged with context, along one of three paths. An identical
 * context runs in place. A different context with the same interceptor runs undispatched with its
 * thread context swapped in. A different interceptor dispatches the block. It throws at once when
 * the merged context holds an inactive Job. The return value is the block's value or the
 * suspension marker.
 */
fun withContext(context: CoroutineContext, block: Block, continuation: Continuation<Any?>): Any? {
    val oldContext = continuation.context
    val newContext = newCoroutineContext(oldContext, context)
    val job = newContext.get(Job)
    if (job != null && !job.isActive) {
        throw job.getCancellationException()
    }
    val result: Any?
    if (newContext === oldContext) {
        // Adding EmptyCoroutineContext returns the same instance, so
        // withContext(EmptyCoroutineContext, ...) takes this path.
        val coroutine = ScopeCoroutine(newContext, continuation)
        result = coroutine.startUndispatchedOrReturn(coroutine, block)
    } else {
        val key = ContinuationInterceptor.Key
        // Only the interceptors are compared; a new name or Job alone still counts as the same
        // dispatcher.
        if (newContext.get(key) == oldContext.get(key)) {
            val coroutine = UndispatchedCoroutine(newContext, continuation)
            val coroutineContext = coroutine.context
            // Thread-context elements are installed before the undispatched start and restored in
            // finally, so the caller's thread state returns even if the block throws.
            val oldValue = updateThreadContext(coroutineContext, null)
            try {
                result = coroutine.startUndispatchedOrReturn(coroutine, block)
            } finally {
                restoreThreadContext(coroutineContext, oldValue)
            }
        } else {
            // The block is created unintercepted, then intercepted and resumed with Unit, which
            // queues it on the new dispatcher.
            val coroutine = DispatchedCoroutine(newContext, continuation)
            try {
                block.createCoroutineUnintercepted(coroutine, coroutine).intercepted()
                    .resumeCancellableWith(Result.success(Unit))
            } catch (e: Throwable) {
                // A failure while starting completes the coroutine with that failure before
                // rethrowing it to the caller.
                coroutine.resumeWith(Result.failure(e))
                throw e
            }
            // Returns the block's value if it already finished, or the suspension marker if it
            // will resume the caller later.
            result = coroutine.getResult()
        }
    }
    return result
}

/**
 * A timeout of 0 or less returns null without running block. Only this call's own timeout becomes
 * null; a timeout from an enclosing coroutine is rethrown.
 */
fun withTimeoutOrNull(timeMillis: Long, block: Block, continuation: Continuation<Any?>): Any? {
    // kotlinx runs block in a timeout coroutine on the caller's frame
    val call: suspend () -> Any? = { kotlinx.coroutines.withTimeoutOrNull(timeMillis, block) }
    // The wrapper lambda is started on the caller's continuation without dispatch, so the result
    // is either the immediate value or the suspension marker.
    return call.startCoroutineUninterceptedOrReturn(continuation)
}

/**
 * Passes the exception to the context's CoroutineExceptionHandler when there is one. If the
 * handler throws a different throwable, that throwable is wrapped with the original added as
 * suppressed, and the wrapper goes to the uncaught path. Without a handler, the exception goes
 * straight to handleUncaughtCoroutineException.
 */
fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
    var error = exception
    try {
        val handler = context.get(CoroutineExceptionHandler)
        if (handler != null) {
            handler.handleException(context, error)
            return
        }
    } catch (t: Throwable) {
        if (error !== t) {
            val wrapped = RuntimeException("Exception while trying to handle coroutine exception", t)
            wrapped.addSuppressed(error)
            error = wrapped
        }
        handleUncaughtCoroutineException(context, error)
        return
    }
    handleUncaughtCoroutineException(context, error)
}

/**
 * Flag bit 1 forces onCancelling to false, and bit 2 turns on invokeImmediately. Example: flags 3
 * gives false and true, and flags 0 keeps onCancelling and passes false.
 */
fun invokeOnCompletion(job: Job, onCancelling: Boolean, handler: CompletionHandler, flags: Int): DisposableHandle {
    return job.invokeOnCompletion(if ((flags and 1) != 0) false else onCancelling, (flags and 2) != 0, handler)
}

/**
 * Adds a parentless JobImpl when the context has no Job, so the returned scope can always be
 * cancelled through cancel(scope).
 */
fun createScope(context: CoroutineContext): ContextScope {
    val scopeContext = if (context.get(Job) == null) context.plus(JobImpl(null)) else context
    return ContextScope(scopeContext)
}

/**
 * Flag bit 1 selects the empty context; start is always DEFAULT.
 */
fun async(scope: CoroutineScope, dispatcher: CoroutineContext?, block: Block, flags: Int): Deferred<Any?> {
    // With bit 1 clear, dispatcher must be non-null, since the !! below throws otherwise.
    val context: CoroutineContext? = if ((flags and 1) != 0) EmptyCoroutineContext else dispatcher
    val start: CoroutineStart? = CoroutineStart.DEFAULT
    // kotlinx starts a lazy or an eager deferred coroutine by start
    return scope.async(context!!, start!!, block)
}

fun awaitClose(scope: ProducerScope<*>, block: () -> Unit, continuation: Continuation<Unit>): Any? {
    // kotlinx checks the producer context and runs block when the channel closes
    val call: suspend () -> Unit = { scope.awaitClose(block) }
    // Started unintercepted on the caller's continuation, so the call returns the suspension
    // marker until the channel closes and block has run.
    return call.startCoroutineUninterceptedOrReturn(continuation)
}

/**
 * A context without a Job is left as it is.
 */
fun cancel(context: CoroutineContext, cause: CancellationException?) {
    val job = context.get(Job)
    job?.cancel(cause)
}

/**
 * Unlike the context overload, a scope without a Job throws IllegalStateException.
 */
fun cancel(scope: CoroutineScope) {
    val context = scope.coroutineContext
    val job = context.get(Job)
        ?: throw IllegalStateException("Scope cannot be cancelled because it does not have a job: $scope")
    job.cancel(null)
}

/**
 * The scope coroutine uses the caller's own context and is started undispatched. The result is the
 * block's value, or the suspension marker while it or its children are still running.
 */
fun coroutineScope(block: Block, continuation: Continuation<Any?>): Any? {
    val coroutine = ScopeCoroutine(continuation.context, continuation)
    return coroutine.startUndispatchedOrReturn(coroutine, block)
}

/**
 * handle is disposed only if the continuation is cancelled; normal resumption leaves it alone.
 */
fun disposeOnCancellation(continuation: CancellableContinuationImpl<*>, handle: DisposableHandle) {
    continuation.invokeOnCancellation { handle.dispose() }
}

/** A fold step that is true once any element of the context is copyable for a child. */
private val HAS_COPYABLE_ELEMENTS: (Boolean, CoroutineContext.Element) -> Boolean =
    { result, element -> result || element is CopyableThreadContextElement<*> }

/** A fold step that adds each element, copied for the child when it is copyable. */
private val COPY_FOR_CHILD: (CoroutineContext, CoroutineContext.Element) -> CoroutineContext =
    { result, element ->
        if (element is CopyableThreadContextElement<*>) result.plus(element.copyForChild()) else result.plus(element)
    }

/**
 * Merges two contexts while giving thread-context elements their child copies. Example: if both
 * contexts hold a copyable element under one key, the original's element merges with the appended
 * one, and that key is removed from the leftover. When neither side has copyable elements, it is a
 * plain plus.
 */
private fun foldCopies(originalContext: CoroutineContext, appendContext: CoroutineContext, isNewCoroutine: Boolean): CoroutineContext {
    val originalHasCopyable = originalContext.fold(false, HAS_COPYABLE_ELEMENTS)
    val appendHasCopyable = appendContext.fold(false, HAS_COPYABLE_ELEMENTS)
    if (!originalHasCopyable && !appendHasCopyable) {
        return originalContext.plus(appendContext)
    }
    val leftoverContext = ObjectRef<CoroutineContext>()
    leftoverContext.element = appendContext
    val empty: CoroutineContext = EmptyCoroutineContext
    // A copyable element that appendContext also holds is merged with it and taken out of the
    // leftover; one it lacks is copied for a new coroutine and kept as is otherwise.
    val folded = originalContext.fold(empty) { result, element ->
        if (element !is CopyableThreadContextElement<*>) {
            result.plus(element)
        } else {
            val newElement = leftoverContext.element.get(element.key)
            if (newElement == null) {
                result.plus(if (isNewCoroutine) element.copyForChild() else element)
            } else {
                leftoverContext.element = leftoverContext.element.minusKey(element.key)
                @Suppress("UNCHECKED_CAST")
                result.plus((element as CopyableThreadContextElement<Any?>).mergeForChild(newElement))
            }
        }
    }
    // Copyable elements left only in appendContext are copied for the child; other leftovers are
    // added as they are.
    if (appendHasCopyable) {
        leftoverContext.element = leftoverContext.element.fold(empty, COPY_FOR_CHILD)
    }
    // The leftover is added last, so its elements replace folded elements under the same key.
    return folded.plus(leftoverContext.element)
}

/**
 * The context is always empty, so the coroutine inherits the scope's context. Flag bit 2 forces
 * DEFAULT start; otherwise start must be non-null for the !! below.
 */
fun launch(scope: CoroutineScope, start: CoroutineStart?, block: Block, flags: Int): Job {
    val context: CoroutineContext? = EmptyCoroutineContext
    var coroutineStart = start
    if ((flags and 2) != 0) {
        coroutineStart = CoroutineStart.DEFAULT
    }
    // kotlinx starts a lazy or a standalone coroutine by start
    return scope.launch(context!!, coroutineStart!!, block as suspend CoroutineScope.() -> Unit)
}

/**
 * Every call wraps executor in a new dispatcher object.
 */
fun asCoroutineDispatcher(executor: Executor): CoroutineDispatcher {
    return executor.asCoroutineDispatcher()
}

/**
 * The path used by withContext: copyable elements are merged but not copied for a new coroutine.
 * Without any copyable element in addedContext, it is a plain plus.
 */
fun newCoroutineContext(context: CoroutineContext, addedContext: CoroutineContext): CoroutineContext {
    if (!addedContext.fold(false, HAS_COPYABLE_ELEMENTS)) {
        return context.plus(addedContext)
    }
    return foldCopies(context, addedContext, false)
}

/**
 * Combines for a new coroutine, copying copyable elements for the child, and adds
 * Dispatchers.Default when no interceptor is present. Example: a scope holding only a Job yields
 * that Job plus Dispatchers.Default.
 */
fun newCoroutineContext(scope: CoroutineScope, context: CoroutineContext): CoroutineContext {
    val combined = foldCopies(scope.coroutineContext, context, true)
    return if (combined !== Dispatchers.Default && combined.get(ContinuationInterceptor.Key) == null) {
        combined.plus(Dispatchers.Default)
    } else {
        combined
    }
}

/**
 * The producer starts ATOMIC with no completion handler.
 */
fun produce(scope: CoroutineScope, context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow, block: suspend ProducerScope<Any?>.() -> Unit): ReceiveChannel<Any?> {
    // kotlinx picks the channel for capacity and onBufferOverflow and starts the producer ATOMIC
    return scope.produce(context, capacity, onBufferOverflow, CoroutineStart.ATOMIC, null, block)
}
