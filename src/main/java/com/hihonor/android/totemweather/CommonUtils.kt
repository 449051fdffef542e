/*
 * Collects static helpers used across the weather app. They cover coroutine-style completion and
 * reporting of failed undelivered-element handlers, shared marker instances, copying collections
 * into arrays, parsing system properties, sniffing HTTP bodies for text, cached screen sizes,
 * reading assets, and choosing the language-country pair for AMS URLs. The only shared mutable
 * state is the four screen-size caches, filled lazily under the class lock; the marker objects are
 * created once and handed out by identity. Failures from undelivered-element handlers flow through
 * callUndeliveredElementCatching into handleUncaughtException. runUndispatched turns a block's
 * outcome into a returned value, a thrown cause or a suspension marker through the scope's
 * makeCompleting and unwrapCompletion.
 */
package com.hihonor.android.totemweather

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.WindowManager
import com.hihonor.framework.common.IoUtils
import com.hihonor.framework.common.Logger
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.EOFException
import java.io.IOException
import java.io.InputStream
import java.io.StringWriter
import java.util.Collections
import java.util.Locale
import java.util.ServiceLoader
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import okhttp3.MediaType
import okio.Buffer

/**
 * <pre>
 * desc   : 通用工具类
 * </pre>
 */
abstract class CommonUtils {

    /**
     * Receives the closed flag that drainPending later checks; true marks the resource released
     * and false makes it usable again.
     */
    internal abstract fun onCompletionChanged(closed: Boolean)

    /**
     * Called before pending work is drained, so an implementation can refuse once the resource is
     * released.
     */
    abstract fun drainPending()

    /**
     * Default state check of a pooled resource: drainPending throws once the resource is closed.
     */
    private class Implementation : CommonUtils() {
        // Volatile so that a close flagged on one thread is seen by drainPending on another
        // without locking.
        @Volatile
        private var closed: Boolean = false

        override fun onCompletionChanged(closed: Boolean) {
            this.closed = closed
        }

        override fun drainPending() {
            check(!closed) { "Already released" }
        }
    }

    /**
     * A boolean state marker, compared by reference.
     */
    class BoxedBoolean(@JvmField val value: Boolean)

    /**
     * Segments with their ids, sorted ascending.
     */
    interface SegmentList {
        /**
         * Must be sorted ascending and hold at least as many entries as segments(), because
         * findSlotIndex indexes it up to segments().size - 1.
         */
        fun ids(): IntArray

        fun segments(): List<Any?>
    }

    /**
     * A class reference that can test and name its instances.
     */
    class KClassImpl(private val jClass: Class<*>) : ObservableFlow {
        /**
         * False for null, so castValue rejects null for every class.
         */
        fun isInstance(value: Any?): Boolean = jClass.isInstance(value)

        fun describeClass(): String = jClass.name

        override fun getAnnotations(): List<Annotation> = jClass.annotations.toList()
    }

    /**
     * Hands an element that was not delivered to its handler, reporting a failure in the context.
     */
    private class UndeliveredWrapper(
        private val onUndeliveredElement: (Any?) -> Unit,
        private val element: Any?,
        private val context: CoroutineContext?
    ) : (Any?) -> Unit {
        /**
         * The cause passed in is ignored. A throw from the handler is reported only when a context
         * was supplied; with a null context it is dropped.
         */
        override fun invoke(cause: Any?) {
            val exception = callUndeliveredElementCatching(onUndeliveredElement, element, null)
            if (exception != null && context != null) {
                handleUncaughtException(context, exception)
            }
        }
    }

    /**
     * Attached as suppressed to an uncaught coroutine exception to name its context.
     */
    private class CoroutineDebug(private val context: CoroutineContext) : RuntimeException() {
        /**
         * Carries only the context's text, so the suppressed entry names the coroutine that
         * failed.
         */
        override val message: String
            get() = context.toString()

        /**
         * Leaves the stack trace empty, because this object only labels an exception and a trace
         * of its own creation would add noise and cost.
         */
        override fun fillInStackTrace(): Throwable {
            stackTrace = arrayOf()
            return this
        }
    }

    companion object {
        //ams 上支持的语言
        private val supportedLangCountries = arrayOf(
            "am-et",  // Amharic (Ethiopia)
            "ar-eg",  // Arabic (Egypt)
            "as-in",  // Assamese (India)
            "az-az",  // Azerbaijani (Latin, Azerbaijan)
            "be-by",  // Belarusian (Belarus)
            "bg-bg",  // Bulgarian (Bulgaria)
            "bn-bd",  // Bangla (Bangladesh)
            "bo-cn",  // Tibetan (PRC)
            "bs-ba",  // Bosnian (Latin, Bosnia and Herzegovina)
            "ca-es",  // Catalan (Spain)
            "cs-cz",  // Czech (Czechia)
            "da-dk",  // Danish (Denmark)
            "de-de",  // German (Germany)
            "el-gr",  // Greek (Greece)
            "en-gb",  // English (UK)
            "en-us",  // English (US)
            "es-es",  // Spanish (Spain)
            "es-us",  // Spanish (US)
            "et-ee",  // Estonian (Estonia)
            "eu-es",  // Basque (Spain)
            "fa-ir",  // Persian (Iran)
            "fi-fi",  // Finnish (Finland)
            "fr-fr",  // French (France)
            "gl-es",  // Galician (Spain)
            "gu-in",  // Gujarati (India)
            "hi-in",  // Hindi (India)
            "hr-hr",  // Croatian (Croatia)
            "hu-hu",  // Hungarian (Hungary)
            "in-id",  // Indonesian (Indonesia)
            "it-it",  // Italian (Italy)
            "iw-il",  // Hebrew (Israel)
            "ja-jp",  // Japanese (Japan)
            "jv-id",  // Javanese (Indonesia)
            "ka-ge",  // Georgian (Georgia)
            "kk-kz",  // Kazakh (Kazakhstan)
            "km-kh",  // Khmer (Cambodia)
            "kn-in",  // Kannada (India)
            "ko-kr",  // Korean (South Korea)
            "lo-la",  // Lao (Laos)
            "lt-lt",  // Lithuanian (Lithuania)
            "lv-lv",  // Latvian (Latvia)
            "mai-in",  // Maithili (India)
            "mi-nz",  // Maori (New Zealand)
            "mk-mk",  // Macedonian (North Macedonia)
            "ml-in",  // Malayalam (India)
            "mn-mn",  // Mongolian (Mongolia)
            "mr-in",  // Marathi (India)
            "ms-my",  // Malay (Malaysia)
            "my-mm",  // Burmese (Myanmar)
            "my-zg",  // Burmese (Zawgyi)
            "nb-no",  // Norwegian (Bokmål)
            "ne-np",  // Nepali (Nepal)
            "nl-nl",  // Dutch (Netherlands)
            "or-in",  // Oriya (India)
            "pa-in",  // Punjabi (India)
            "pl-pl",  // Polish (Poland)
            "pt-br",  // Portuguese (Brazil)
            "pt-pt",  // Portuguese (Portugal)
            "ro-ro",  // Romanian (Romania)
            "ru-ru",  // Russian (Russia)
            "si-lk",  // Sinhala (Sri Lanka)
            "sk-sk",  // Slovak (Slovakia)
            "sl-si",  // Slovenian (Slovenia)
            "sr-rs",  // Serbian (Latin, Serbia)
            "sv-se",  // Swedish (Sweden)
            "sw-tz",  // Swahili (Tanzania)
            "ta-in",  // Tamil (India)
            "te-in",  // Telugu (India)
            "th-th",  // Thai (Thailand)
            "tl-ph",  // Tagalog (Philippines)
            "tr-tr",  // Turkish (Türkiye)
            "ug-cn",  // Uyghur (PRC)
            "uk-ua",  // Ukrainian (Ukraine)
            "ur-pk",  // Urdu (Pakistan)
            "uz-uz",  // Uzbek (Latin, Uzbekistan)
            "vi-vn",  // Vietnamese (Vietnam)
            "zh-cn",  // Chinese (PRC)
            "zh-hk",  // Chinese (Hong Kong SAR China)
            "zh-tw" // Chinese (Taiwan)
        )

        /**
         * Log tag for the language and country lookup below.
         */
        private const val LOG_TAG: String = "LangCountryUtils"
        /**
         * Each marker below is created once and its getter returns the same instance on every
         * call, so callers can tell them apart by reference.
         */
        private val removedTaskSymbol: CityState = CityState("REMOVED_TASK", 2)
        private val closedEmptySymbol: CityState = CityState("CLOSED_EMPTY", 2)

        private val completingAlreadySymbol: CityState = CityState("COMPLETING_ALREADY", 2)

        /**
         * Shared zero-length result of toObjectArray; being empty, it cannot be written to by
         * callers.
         */
        private val EMPTY_OBJECTS: Array<Any?> = arrayOf<Any?>()

        @JvmField
        val completingWaitingChildrenSymbol: CityState =
            CityState("COMPLETING_WAITING_CHILDREN", 2)

        private val completingRetrySymbol: CityState = CityState("COMPLETING_RETRY", 2)
        private val tooLateToCancelSymbol: CityState = CityState("TOO_LATE_TO_CANCEL", 2)
        private val sealedSymbol: CityState = CityState("SEALED", 2)
        private val falseState: BoxedBoolean = BoxedBoolean(false)
        private val trueState: BoxedBoolean = BoxedBoolean(true)

        /**
         * Screen caches use -1 for "not measured yet". The Primary pair serves tablets and the
         * Secondary pair serves other devices, and both are read without the lock.
         */
        @Volatile
        private var cachedScreenHeightPrimary: Int = -1
        @Volatile
        private var cachedScreenWidthPrimary: Int = -1

        @Volatile
        private var cachedScreenHeightSecondary: Int = -1
        @Volatile
        private var cachedScreenWidthSecondary: Int = -1

        /**
         * Compares by reference with the closed token, so an equal but distinct object is not
         * treated as closed.
         */
        @JvmStatic
        fun isClosed(element: Any?): Boolean {
            return element === ErrorLog.getClosedToken()
        }

        /**
         * Tells the app's other process to empty its weather cache (ClearReceiver), as the weather
         * request does after a city's weather changes: only once the privacy policy is agreed, and
         * only to receivers holding ACCESS_WEATHERCLOCK_PROVIDER.
         */
        @JvmStatic
        fun sendWeatherClearCacheBroadcast(processType: Int, weatherId: Long, context: Context?) {
            // Sends nothing when context is null or when WeatherSettings.getPrivacyStatus returns
            // true.
            if (context == null || WeatherSettings.getPrivacyStatus(context)) {
                Logger2.debug("NotifyBroadcast", "must agree weather privacy policy, return")
                return
            }
            Logger2.debug("NotifyBroadcast", "sendClearCache weatherId $weatherId processType $processType")
            val intent = Intent("clear_cache")
            intent.putExtra("isForceClear", false)
            intent.putExtra("sourceProcessType", processType)
            // A failure to send is logged and swallowed, so callers never see an exception from
            // this broadcast.
            try {
                context.sendBroadcast(intent, "com.hihonor.android.totemweather.permission.ACCESS_WEATHERCLOCK_PROVIDER")
            } catch (e: Exception) {
                ExceptionLogger.log(e, StringBuilder("send sendClearCache "), "NotifyBroadcast")
            }
        }

        /**
         * 下面这个方法是支持各种类型的值处理的通用方法
         */
        @JvmStatic
        fun appendItem(list: Any?, item: Any?): Any? {
            // A single element is stored bare and becomes a list only on the second append. For
            // example, appendItem(null, a) gives a, appendItem(a, b) gives a new [a, b], and
            // appendItem([a, b], c) grows that same list to [a, b, c].
            val listRes: Any? = if (list == null) { ////避免了使用ArrayList
                item
            } else if (list is ArrayList<*>) { //判断类型，如果是ArrayList的直接加入，效率高
                @Suppress("UNCHECKED_CAST")
                (list as ArrayList<Any?>).add(item) //这里会检查时候要扩容
                list
            } else {
                ArrayList<Any?>(4).apply {
                    add(list)
                    add(item)
                }
            }
            return listRes
        }

        /**
         * Copies at most the first 64 bytes and decodes at most 16 code points from them, leaving
         * the source buffer unread. A control character other than whitespace means binary. For
         * example, a 10-byte body is copied whole and is text if none of its characters is such a
         * control.
         */
        @JvmStatic
        fun isProbablyPlainText(source: Buffer): Boolean {
            try {
                val byteCount: Long = if (source.size < 64) source.size else 64
                val prefix = Buffer()
                source.copyTo(prefix, 0, byteCount)
                for (i in 0..15) {
                    if (prefix.exhausted()) {
                        break
                    }
                    val codePoint = prefix.readUtf8CodePoint()
                    if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                        return false
                    }
                }
                return true
            } catch (_: EOFException) {
                // Reached when the 64-byte cut, or the end of the body, splits a multi-byte UTF-8
                // character.
                return false // Truncated UTF-8 sequence.
            }
        }

        /**
         * Same 64-byte, 16-code-point check as isProbablyPlainText, with the byte cap written the
         * other way round; both give the same answer for every buffer.
         */
        @JvmStatic
        fun isProbablyPlainTextChecked(source: Buffer): Boolean {
            try {
                val byteCount = if (source.size > 64) 64L else source.size
                val prefix = Buffer()
                source.copyTo(prefix, 0, byteCount)
                for (i in 0..15) {
                    if (prefix.exhausted()) {
                        break
                    }
                    val codePoint = prefix.readUtf8CodePoint()
                    if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                        return false
                    }
                }
                return true
            } catch (_: EOFException) {
                return false // Truncated UTF-8 sequence.
            }
        }

        /**
         * text types and a few application subtypes count as readable text
         */
        @JvmStatic
        fun isPlainTextType(contentType: MediaType): Boolean {
            // Any text subtype passes, such as text/html. For application, only the listed
            // subtypes pass: application/json is true and application/octet-stream is false. Other
            // types, such as image/png, are false.
            if (contentType.type.equals("text", ignoreCase = true)) {
                return true
            }
            if (contentType.type.equals("application", ignoreCase = true)) {
                return when (contentType.subtype.lowercase(Locale.getDefault())) {
                    "msword", "pdf", "xml", "json", "atom+xml", "xhtml+xml" -> true
                    else -> false
                }
            }
            return false
        }

        /**
         * Each call returns a new, open Implementation with its own closed flag.
         */
        @JvmStatic
        fun create(): CommonUtils {
            return Implementation()
        }

        /**
         * Reads in 8192-char chunks until the reader reports end of stream. The reader is not
         * closed here, so the caller still owns it.
         */
        @JvmStatic
        fun readFully(reader: BufferedReader): String {
            val writer = StringWriter()
            val buffer = CharArray(8192)
            var count: Int
            while (reader.read(buffer).also { count = it } >= 0) {
                writer.write(buffer, 0, count)
            }
            return writer.toString()
        }

        /**
         * binary search for id + 1 in the ids; returns the insertion point when it is absent
         */
        @JvmStatic
        fun findSlotIndex(list: SegmentList, id: Int): Int {
            // Looks for id + 1, not id. With ids [2, 5, 9], id 4 finds 5 at index 1. With id 5 the
            // search for 6 fails and returns the insertion point 2.
            val ids = list.ids()
            val searchId = id + 1
            var low = 0
            var high = list.segments().size - 1
            while (low <= high) {
                // The unsigned shift halves the sum even if it overflowed to a negative int, so
                // the midpoint stays in range.
                val i = low + high ushr 1
                val cur = ids[i]
                if (cur < searchId) {
                    low = i + 1
                } else if (cur > searchId) {
                    high = i - 1
                } else {
                    return i
                }
            }
            return low
        }

        /**
         *
         * Runs the given [block] immediately in current thread until the first suspension point
         * assuming that the block starts in the context of the given [scope] and throws or returns a [result]
         * to emulate starting in that context.
         */
        @JvmStatic
        fun runUndispatched(
            scope: Scope,
            result: Scope,
            block: (Scope, Scope) -> Any?
        ): Any? {
            // The block gets result first and scope second. Anything it throws becomes a
            // CompletedExceptionally instead of escaping, so the scope decides how the failure
            // ends.
            val value: Any? = try {
                block.invoke(result, scope)
            } catch (e: Throwable) {
                CompletedExceptionally(false, e)
            }
            //get the result, if the block blocked,return COROUTINE_SUSPENDED
            if (value === CoroutineState.COROUTINE_SUSPENDED) return CoroutineState.COROUTINE_SUSPENDED
            // makeCompleting may finish the scope or leave it waiting for children. Waiting is
            // reported as suspension; otherwise a failed outcome rethrows its cause and a normal
            // one is unwrapped.
            val makeOutcome: Any? = scope.makeCompleting(value)
            return if (makeOutcome !== completingWaitingChildrenSymbol) { //the job is completed
                if (makeOutcome is CompletedExceptionally) throw makeOutcome.cause
                unwrapCompletion(makeOutcome)
            } else {
                CoroutineState.COROUTINE_SUSPENDED
            }
        }

        /**
         * Returns the value of the system property [propertyName] as a [Long] or
         * [defaultValue] if either the property value is undefined.
         *
         * @throws IllegalStateException with a clarifying message if the value is not a valid integer or falls out of the [min]..[max] range.
         */
        @JvmStatic
        fun getLongProperty(
            propertyName: String,
            defaultValue: Long,
            min: Long,
            max: Long
        ): Long {
            // An unset property, or one hidden by a SecurityException, gives defaultValue without
            // any range check. Otherwise the text must parse as a Long within min..max, or
            // IllegalStateException is thrown.
            val systemProperty: String = getSystemProperty(propertyName) ?: return defaultValue
            val value: Long = systemProperty.toLongOrNull() ?: error("System property '$propertyName' has unrecognized value '$systemProperty'")
            if (value !in min..max) error(
                "System property '$propertyName' should be in range $min.." +
                        "$max, but is '$value'"
            )
            return value
        }

        /**
         * Returns null instead of throwing when a security manager forbids reading the property.
         */
        @JvmStatic
        fun getSystemProperty(propertyName: String): String? {
            return try {
                System.getProperty(propertyName)
            } catch (e: SecurityException) {
                null
            }
        }

        /**
         * With the defaults, the value must be at least 1. For example, "8" gives 8 and "0"
         * throws. The final toInt cannot lose digits because min and max are Int values.
         */
        @JvmStatic
        fun getIntProperty(
            propertyName: String,
            defaultValue: Int,
            min: Int = 1,
            max: Int = Int.MAX_VALUE
        ): Int {
            val value = getLongProperty(
                propertyName = propertyName,
                defaultValue = defaultValue.toLong(),
                min = min.toLong(),
                max = max.toLong()
            )
            return value.toInt()
        }

        /**
         * Returns the elements of [collection] as an array, or an empty array if it has none.
         */
        @JvmStatic
        fun toObjectArray(collection: Collection<*>): Array<Any?> {
            // The iterator may yield more or fewer elements than size reported, for example when
            // the collection changes concurrently. The array grows or is trimmed to match the
            // count actually read.
            val size = collection.size
            if (size == 0) return EMPTY_OBJECTS
            val iterator = collection.iterator()
            if (!iterator.hasNext()) return EMPTY_OBJECTS
            var result = arrayOfNulls<Any?>(size)
            var i = 0
            while (true) {
                result[i++] = iterator.next()
                if (i >= result.size) {
                    //已经填完旧的数组，如果迭代器说还有元素，要加数组长度，1.5倍
                    if (!iterator.hasNext()) return result
                    // Grows by about half: a full array of 4 becomes (4 * 3 + 1) >>> 1 = 6 slots.
                    var newSize =
                        (result.size * 3 + 1).ushr(1)
                    // A new size no larger than i means the multiplication overflowed, so the
                    // length is capped at 0x7ffffffd; a full array already at that cap cannot grow
                    // and throws OutOfMemoryError.
                    if (newSize <= i) {
                        if (i >= 0x7ffffffd) throw OutOfMemoryError()
                        newSize = (0x7ffffffd)
                    }
                    result = result.copyOf(newSize)
                } else if (!iterator.hasNext()) return result.copyOf(i)
            }
        }

        /**
         * Fills the given array when the collection fits and otherwise allocates one of the same
         * component type. For an empty collection, a non-empty array gets null in slot 0 and is
         * returned.
         */
        @JvmStatic
        fun toTypedArray(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
            val size = collection.size
            if (size == 0) return if (array.isNotEmpty()) array.apply { set(0, null) } else array
            val iterator = collection.iterator()
            if (!iterator.hasNext()) return if (array.isNotEmpty()) array.apply { set(0, null) } else array
            @Suppress("UNCHECKED_CAST")
            var result = if (size <= array.size) array else java.lang.reflect.Array.newInstance(
                array.javaClass.componentType,
                size
            ) as Array<Any?>
            var i = 0
            while (true) {
                result[i++] = iterator.next()
                // Growth follows the same 1.5x rule and size cap as toObjectArray, and the grown
                // copy keeps the component type of result.
                if (i >= result.size) {
                    //已经填完旧的数组，如果迭代器说还有元素，要加数组长度，1.5倍
                    if (!iterator.hasNext()) return result
                    var newSize = (result.size * 3 + 1).ushr(1)
                    if (newSize <= i) {
                        if (i >= 0x7ffffffd) throw OutOfMemoryError()
                        newSize = (0x7ffffffd)
                    }
                    result = result.copyOf(newSize)
                } else if (!iterator.hasNext()) {
                    // When the caller's array held every element with room to spare, a null is
                    // written after the last element instead of copying. For example, a 3-element
                    // collection in a 5-slot array gives [a, b, c, null, old].
                    if (result === array) {
                        array[i] = null // mark the end of the copied elements
                        return array
                    }
                    return result.copyOf(i)
                }
            }
        }

        /**
         * A ResultHolder is replaced by its result; a holder whose result is null is returned as
         * it is. Any other value passes through unchanged.
         */
        @JvmStatic
        fun unwrapCompletion(result: Any?): Any? {
            if (result !is ResultHolder) return result
            return result.result ?: result
        }

        /**
         * Whether the device hides the daily page's wind and air rows: its property
         * msc.config.hide_weather_Info (read by AppUtils too), off when unset.
         */
        @JvmStatic
        fun isWindAndAirHidden(): Boolean =
            com.hihonor.android.os.SystemPropertiesEx.getBoolean("msc.config.hide_weather_Info", false)

        /** Whether a weather widget or card of this app is placed on the launcher. */
        @JvmStatic
        fun isWeatherWidgetAdded(): Boolean = WidgetUtils.getWidgetCount(AppContextHolder.getAppContext()) > 0

        @JvmStatic
        fun getClosedEmptySymbol(): CityState {
            return closedEmptySymbol
        }

        @JvmStatic
        fun getCompletingAlreadySymbol(): CityState {
            return completingAlreadySymbol
        }

        @JvmStatic
        fun getCompletingRetrySymbol(): CityState {
            return completingRetrySymbol
        }

        @JvmStatic
        fun getRemovedTaskSymbol(): CityState {
            return removedTaskSymbol
        }

        @JvmStatic
        fun getTrueState(): BoxedBoolean {
            return CommonUtils.trueState
        }

        @JvmStatic
        fun getFalseState(): BoxedBoolean {
            return falseState
        }

        @JvmStatic
        fun getSealedSymbol(): CityState {
            return sealedSymbol
        }

        @JvmStatic
        fun getTooLateToCancelSymbol(): CityState {
            return tooLateToCancelSymbol
        }

        /**
         * The returned function passes resource, not its own argument, to the handler; a throw is
         * reported to context when context is not null.
         */
        @JvmStatic
        fun wrapUndeliveredHandler(
            onUndeliveredElement: (Any?) -> Unit,
            resource: Any?,
            context: CoroutineContext?
        ): (Any?) -> Unit {
            return UndeliveredWrapper(onUndeliveredElement, resource, context)
        }

        /**
         * Starts with no earlier exception, so any throw from block becomes a new
         * AppRuntimeException and goes straight to handleUncaughtException.
         */
        @JvmStatic
        fun callUndeliveredElement(
            block: (Any?) -> Unit,
            context: Any?,
            context1: CoroutineContext
        ) {
            val caughtException: AppRuntimeException? = callUndeliveredElementCatching(block, context, null)
            caughtException?.let { handleUncaughtException(context1, it) }
        }

        /**
         * Returns caughtException unchanged when block succeeds. On a throw, a new
         * AppRuntimeException wraps it if there was no earlier exception or the earlier one
         * already has this cause; otherwise the throw is added as suppressed to the earlier
         * exception.
         */
        @JvmStatic
        fun callUndeliveredElementCatching(
            block: (Any?) -> Unit,
            context: Any?,
            caughtException: AppRuntimeException?
        ): AppRuntimeException? {
            return try {
                block.invoke(context)
                caughtException
            } catch (e: Throwable) {
                if (caughtException == null || caughtException.cause === e) AppRuntimeException(
                    "Exception in undelivered element handler for $context",
                    e
                )
                else {
                    caughtException.addSuppressed(e)
                    caughtException
                }
            }
        }

        /**
         * Casts the given [value] to the specified [klass].
         * @throws ClassCastException if the value is not the specified type.
         */
        @JvmStatic
        fun castValue(klass: ObservableFlow, value: Any?) {
            // Only a KClassImpl is accepted; any other ObservableFlow fails with
            // ClassCastException at this cast. A null value also throws, because isInstance is
            // false for null.
            if ((klass as KClassImpl).isInstance(value)) return
            throw ClassCastException("Value cannot be cast to ${klass.describeClass()}")
        }

        /**
         * Zero or a negative value throws IllegalArgumentException.
         */
        @JvmStatic
        fun requirePositiveParallelism(value: Int) {
            require(value >= 1) { "Expected positive parallelism level, but got $value" }
        }

        /**
         * use Closeable
         */
        @JvmStatic
        fun closeFinally(closeable: CanvasSaveScope, cause: Throwable?) = when {
            // Without a pending cause, a failure in close propagates. With one, the close failure
            // is attached to the cause as suppressed, so the original error is the one reported.
            cause == null -> closeable.close()
            else -> try {
                closeable.close()
            } catch (closeException: Throwable) {
                cause.addSuppressed(closeException)
            }
        }

        /**
         * Same as closeFinally but does nothing for a null closeable.
         */
        @JvmStatic
        fun closeQuietlyFinally(closeable: Closeable?, cause: Throwable?) = when {
            closeable == null -> {}
            cause == null -> closeable.close()
            else -> try {
                closeable.close()
            } catch (closeException: Throwable) {
                cause.addSuppressed(closeException)
            }
        }

        /**
         * The processor count the runtime reports, which may change while the process runs.
         */
        @JvmStatic
        fun getDefaultParallelism(): Int {
            return Runtime.getRuntime().availableProcessors()
        }

        /**
         * Each CoroutineExceptionHandler found by ServiceLoader gets the exception first. A
         * handler that throws has its error sent to the thread's handler at once: the original
         * exception if it was rethrown, or otherwise a wrapper with the original as suppressed.
         */
        @JvmStatic
        fun handleUncaughtException(context: CoroutineContext, exception: Throwable) {
            /* Invoke every registered exception handler */
            for (handler: CoroutineExceptionHandler in ServiceLoader.load(
                CoroutineExceptionHandler::class.java, CoroutineExceptionHandler::class.java.classLoader)) {
                try {
                    handler.handleException(context, exception)
                } catch (t: Throwable) {
                    val error: Throwable = if (exception === t) {
                        exception
                    } else {
                        RuntimeException("Exception while trying to handle coroutine exception", t).also {
                            it.addSuppressed(exception)
                        }
                    }
                    val thread = Thread.currentThread()
                    thread.uncaughtExceptionHandler.uncaughtException(thread, error)
                }
            }

            // Adding the context label is best effort; a failure here is ignored so the exception
            // still reaches the thread's handler.
            try { // attach the coroutine context for diagnostics
                exception.addSuppressed(CoroutineDebug(context))
            } catch (nswae: Throwable) {
            }
            /* finally pass the exception to the thread's handler */
            Thread.currentThread().uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), exception)
        }

        /**
         * The first measurement for each device class is cached and returned on every later call;
         * a 0 from an unavailable window service is cached too. The check is repeated inside the
         * lock so that racing threads measure only once.
         */
        @JvmStatic
        fun getScreenHeight(context: Context): Int {
            val isTablet: Boolean = DeviceEnv.isTablet
            if (isTablet) {
                if (CommonUtils.cachedScreenHeightPrimary == -1) {
                    synchronized(CommonUtils::class.java) {
                        if (CommonUtils.cachedScreenHeightPrimary == -1) {
                            CommonUtils.cachedScreenHeightPrimary =
                                CommonUtils.getDisplayMetrics(context).heightPixels
                        }
                    }
                }
                return CommonUtils.cachedScreenHeightPrimary
            } else {
                if (CommonUtils.cachedScreenHeightSecondary == -1) {
                    synchronized(CommonUtils::class.java) {
                        if (CommonUtils.cachedScreenHeightSecondary == -1) {
                            CommonUtils.cachedScreenHeightSecondary =
                                CommonUtils.getDisplayMetrics(context).heightPixels
                        }
                    }
                }
                return CommonUtils.cachedScreenHeightSecondary
            }
        }

        /**
         * Width counterpart of getScreenHeight, with the same per-device-class cache and the same
         * double check under the class lock.
         */
        @JvmStatic
        fun getScreenWidth(context: Context): Int {
            val isTablet = DeviceEnv.isTablet
            if (isTablet) {
                if (CommonUtils.cachedScreenWidthPrimary == -1) {
                    synchronized(CommonUtils::class.java) {
                        if (CommonUtils.cachedScreenWidthPrimary == -1) {
                            CommonUtils.cachedScreenWidthPrimary =
                                CommonUtils.getDisplayMetrics(context).widthPixels
                        }
                    }
                }
                return CommonUtils.cachedScreenWidthPrimary
            } else {
                if (CommonUtils.cachedScreenWidthSecondary == -1) {
                    synchronized(CommonUtils::class.java) {
                        if (CommonUtils.cachedScreenWidthSecondary == -1) {
                            CommonUtils.cachedScreenWidthSecondary =
                                CommonUtils.getDisplayMetrics(context).widthPixels
                        }
                    }
                }
                return CommonUtils.cachedScreenWidthSecondary
            }
        }

        /**
         * An empty filename gives "" without touching the assets. A missing or unreadable asset is
         * logged and also gives "", so callers cannot tell it from an empty file.
         */
        @JvmStatic
        fun readAssetText(context: Context, filename: String): String {
            if (TextUtils.isEmpty(filename)) {
                return ""
            }
            var localFile: InputStream? = null
            val out = ByteArrayOutputStream()
            try {
                localFile = context.getAssets().open(filename)
                val buffer = ByteArray(8192)
                var len = 0
                while ((localFile.read(buffer).also { len = it }) != -1) { // 循环从输入流读取 buffer字节
                    // 将Buffer中的数据写到outputStream对象中
                    out.write(buffer, 0, len)
                }
                out.flush()
                // The finally block still closes both streams after this return.
                return String(out.toByteArray(), Charsets.UTF_8)
            } catch (e: IOException) {
                Logger.w("ml", "local config file is not exist.filename is {%s}$e", filename)
            } finally {
                IoUtils.closeSecure(out)
                IoUtils.closeSecure(localFile)
            }
            return ""
        }

        /**
         * Returns the Java [Class] instance corresponding to this [KClass].
         *
         * It is also used when accessing the property as an extension property,
         * `SomeClass::class.java`:
         *
         * ```
         * val LinkedList<*>.javaClass: Class<LinkedList>
         * ```
         */
        @JvmStatic
        fun getJavaClass(klass: ObservableFlow): Class<*> {
            // Only a ClassSupplier is accepted; any other ObservableFlow fails with
            // ClassCastException.
            return (klass as ClassSupplier).targetClass
        }

        /**
         * Returns the Java [Class] instance corresponding to this [KClass].
         * If this [KClass] corresponds to a primitive type, returns the
         * wrapper type.
         */
        @JvmStatic
        fun getJavaObjectType(klass: ObservableFlow): Class<*> {
            // Reference types come back unchanged. A primitive is matched by its name to its boxed
            // class, for example int to Integer and void to Void.
            var clazz: Class<*> = (klass as ClassSupplier).targetClass
            if (!clazz.isPrimitive) return clazz
            when (clazz.name) {
                "void" -> clazz = Void::class.java
                "boolean" -> clazz = Boolean::class.javaObjectType
                "char" -> clazz = Char::class.javaObjectType
                "byte" -> clazz = Byte::class.javaObjectType
                "short" -> clazz = Short::class.javaObjectType
                "int" -> clazz = Int::class.javaObjectType
                "float" -> clazz = Float::class.javaObjectType
                "long" -> clazz = Long::class.javaObjectType
                "double" -> clazz = Double::class.javaObjectType
            }
            return clazz
        }

        /**
         * ams url参数
         */
        @JvmStatic
        fun getLangCountryForAmsUrl(style: String): String {
            // An exactly supported pair is used as it is unless its country is cn. For example,
            // en_US gives en-us, and fr_CA, being unsupported, falls back to the first French
            // entry, fr-fr.
            var amsUrlLanguage: String?
            var amsCountry: String?
            var selectedLanguage: String = Locale.getDefault().language
            var selectedCountry: String = Locale.getDefault().getCountry().lowercase(Locale.getDefault())
            val setForms: MutableSet<String> = HashSet<String>()
            Collections.addAll(setForms, *supportedLangCountries)
            val selectedLangCountry = selectedLanguage + "-" + selectedCountry
            Logger2.logDebug(
                LOG_TAG, "getConvertLangCountry not really selectedLangCountry:" + selectedLangCountry
            )

            // ams默认值
            var resultLangCountry: LangCountry?
            if (setForms.contains(selectedLangCountry) && "cn" != selectedCountry) {
                val languageTag = Locale.getDefault().toLanguageTag()
                // Burmese picks its country from the language tag: zg when the tag contains Qaag,
                // otherwise mm.
                if ("my" == selectedLanguage) {
                    if (languageTag.contains("Qaag")) {
                        selectedCountry = "zg"
                    } else {
                        selectedCountry = "mm"
                    }
                }
                Logger2.logDebug(
                    LOG_TAG,
                    ("getConvertLangCountry selectedLanguage:" + selectedLanguage + " selectedCountry:" + selectedCountry
                            + " tag:" + Locale.getDefault().toLanguageTag())
                )
                resultLangCountry = LangCountry(selectedLanguage, selectedCountry)
            } else {
                // key是lang 比如 en，value：en-gb，en-us
                val tmp = HashMap<String?, MutableSet<LangCountry?>?>(0)
                for (item in setForms) {
                    val langCountryArr: Array<String> =
                        item.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    if (langCountryArr.size > 1) {
                        val langKey = langCountryArr[0]
                        val countryKey = langCountryArr[1]
                        var curSet = tmp.get(langKey)
                        if (curSet == null) {
                            curSet = HashSet<LangCountry?>()
                        }
                        curSet.add(LangCountry(langKey, countryKey))
                        tmp.put(langKey, curSet)
                    }
                }

                var langTypeForIphone = tmp.get(selectedLanguage)
                // A language with no supported pair, for example xx, falls back to en-gb, which
                // the step below then turns into en-us unless style is DR3.
                if (langTypeForIphone == null) {  //如果取不到，直接去英文
                    resultLangCountry = LangCountry("en", "gb")
                } else {
                    val tag = Locale.getDefault().language
                    val languageTag = Locale.getDefault().toLanguageTag()
                    // Chinese goes by script: a Hans tag gives zh-cn, a Hant tag gives zh-hk, and
                    // a tag with neither gives zh-cn.
                    if ("zh" == tag) {
                        if (languageTag.contains("Hans")) {
                            resultLangCountry = LangCountry("zh", "cn")
                        } else if (languageTag.contains("Hant")) {
                            resultLangCountry = LangCountry("zh", "hk")
                        } else {
                            val tmpAms = LangCountry("zh", "cn")
                            resultLangCountry = tmpAms
                        }
                        Logger2.logDebug(LOG_TAG, "findBest zh resultLangCountry:" + resultLangCountry + " languageTag:" + languageTag)
                    } else {
                        if (langTypeForIphone.isEmpty()) {  //兜底
                            resultLangCountry = LangCountry("en", "gb")
                        } else {
                            //如果是缅甸语，还要单独处理
                            if ("my" == tag) {
                                resultLangCountry = null
                                for (langCountryItem in langTypeForIphone) {
                                    if (langCountryItem != null) {
                                        if (languageTag.contains("Qaag")) {
                                            if ("zg" == langCountryItem.getCountry()) {
                                                resultLangCountry = langCountryItem
                                            }
                                        } else {
                                            if ("mm" == langCountryItem.getCountry()) {
                                                resultLangCountry = langCountryItem
                                            }
                                        }
                                    }
                                }
                            } else {
                                // For a language with several countries, such as en, the pair is
                                // whichever one the HashSet iterator yields first, not the first
                                // in the supported list.
                                resultLangCountry = langTypeForIphone.iterator().next()
                            }

                            // 防止取不到国家值 兜底
                            if (resultLangCountry == null) {
                                resultLangCountry = LangCountry("en", "gb")
                            }
                            Logger2.logDebug(LOG_TAG, "findBest resultLangCountry:" + resultLangCountry + " languageTag:" + languageTag)
                        }
                    }
                }
            }
            amsUrlLanguage = resultLangCountry!!.getLang()
            val resultCountry = resultLangCountry.getCountry()
            val languageTag = Locale.getDefault().toLanguageTag()
            //china start
            if (TextUtils.isEmpty(languageTag) || !languageTag.contains("Hans")) {
                if ("gb" == resultCountry) {
                    // A gb result stays gb only for style DR3; any other style sends us, so en-gb
                    // becomes en-us.
                    if ("DR3" == style) {
                        amsCountry = "gb"
                    } else {
                        amsCountry = "us"
                    }
                } else {
                    Logger2.logInfo(LOG_TAG, "getLangCountryForAmsUrl execute nothing")
                    amsCountry = resultCountry
                }
            } else {
                amsCountry = "cn"
            }
            //china end
            Logger2.logInfo(
                LOG_TAG, "getLangCountryForAmsUrl amsUrlLanguage:" + amsUrlLanguage + "-" + amsCountry
            )

            val amsUrlNew = amsUrlLanguage + "-" + amsCountry
            return amsUrlNew
        }

        //获取屏幕真实显示参数
        private fun getDisplayMetrics(context: Context): DisplayMetrics {
            // Real metrics cover the full display, including system bars. If the window service is
            // not a WindowManager, every field stays 0.
            val metrics = DisplayMetrics()
            if (context.getSystemService(Context.WINDOW_SERVICE) is WindowManager) {
                val windowManager =
                    context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val display = windowManager.defaultDisplay
                display.getRealMetrics(metrics)
            }
            return metrics
        }

        /**
         * Measures on every call without the screen caches, and gives 0 for a null context.
         */
        @JvmStatic
        fun getDisplayWidth(context: Context?): Int {
            if (context == null) {
                return 0
            }
            val metrics = getDisplayMetrics(context)
            return metrics.widthPixels
        }

        /**
         * The closed token throws IllegalStateException; any other value that is not a Segment
         * throws ClassCastException at the cast.
         */
        @JvmStatic
        fun requireSegment(segment: Any?): Segment {
            check(segment !== ErrorLog.getClosedToken()) { "Does not contain segment" }
            return segment as Segment
        }
    }
}
