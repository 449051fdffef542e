/*
 * Gathers static helpers: resolving service URLs through the GRS client, reading the GRS server
 * config from an asset, logging under a prefixed tag, and coroutine and flow plumbing such as
 * draining a channel into a collector, taking a flow's first value, walking linked segment lists
 * and zero-filling arrays. All state lives in the companion object: a cached GrsServerBean, a
 * volatile flag that stops the version check in queryGrsUrl once it has run, a shared closed
 * token, and two 1024-element zero buffers used only as copy sources. getServerConfig is
 * synchronized and returns its stored bean without rereading the asset once one exists; the other
 * helpers take no locks.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package com.hihonor.android.totemweather

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.hihonor.framework.common.Logger
import com.hihonor.framework.network.grs.GrsApp
import com.hihonor.framework.network.grs.GrsBaseInfo
import com.hihonor.framework.network.grs.GrsClient
import com.hihonor.framework.network.grs.GrsServerBean
import java.io.IOException
import java.util.ArrayList
import java.util.NoSuchElementException
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.flow.internal.FusibleFlow
import kotlinx.coroutines.flow.internal.NULL
import org.json.JSONException
import org.json.JSONObject

abstract class ErrorLog {

    /**
     * Attaches exception to cause through the method held by SuppressedMethodLookup; when that
     * lookup is null, nothing happens.
     */
    open fun addSuppressedException(cause: Throwable, exception: Throwable) {
        SuppressedMethodLookup.addSuppressedMethod?.invoke(cause, exception)
    }

    companion object {

        /**
         * Cached by getServerConfig as soon as the base URLs are parsed, so it can be cached and
         * reused with only its base URLs set when a later key fails to parse.
         */
        private var grsServerBean: GrsServerBean? = null
        /**
         * Set only after queryGrsUrl has run its version check with an InstallInfoStore available;
         * volatile so other threads see the update.
         */
        @Volatile
        private var grsInitialized: Boolean = false

        /**
         * Sentinel that LockFreeNode.nextOrClosed returns for a closed list; closeList and
         * findSegment compare it by identity, and findSegment hands it back to callers.
         */
        private val closedToken: CityState = CityState("CLOSED", 2)

        /**
         * Source of zeros for fillByteArray; its 1024 length sets that method's chunk size, so its
         * contents must stay zero.
         */
        private val zeroBytes: ByteArray = ByteArray(1024)

        /**
         * Source of zeros for fillIntArray, with the same 1024-element chunking.
         */
        private val zeroInts: IntArray = IntArray(1024)

        /**
         * The issue country starts as the GrsBaseInfo default. It is replaced by
         * WeatherSettings.getCountryCode() only when weatherInfo is non-null and that value is
         * non-empty. weatherInfo is only tested for null and is not read further.
         */
        @JvmStatic
        fun queryGrsUrl(context: Context?, appName: String?, grsName: String?, serviceName: String?, weatherInfo: Any?): String? {
            var issueCountry: String? = null
            val grsInfo: GrsBaseInfo = GrsBaseInfo(context)
            // A null or empty appName leaves GrsBaseInfo's own app name in place.
            if (!TextUtils.isEmpty(appName)) {
                grsInfo.setAppName(appName)
            }
            val defaultIssueCountry: String? = grsInfo.getIssueCountry()
            issueCountry = defaultIssueCountry
            if (weatherInfo != null) {
                val tempIssueCountry: String? = WeatherSettings.getCountryCode()
                if (!TextUtils.isEmpty(tempIssueCountry)) {
                    issueCountry = tempIssueCountry
                }
            }
            grsInfo.setSerCountry(issueCountry)
            val msg: String? = "issueCountry=" + issueCountry
            logDebugObject("XHttp", msg)
            val grsClient: GrsClient = GrsClient(context, grsInfo)
            // With no AppContext available the check is skipped without setting the flag, so it
            // runs again on the next call.
            if (!grsInitialized) {
                val appInfo: InstallInfoStore? = AppContext.get()?.let { InstallInfoStore(it) }
                if (appInfo != null) {
                    // 获取当前app版本号
                    var preCode: Int = 0
                    try {
                        if (context != null) {
                            // A null context, a null package manager or any exception leaves
                            // preCode at 0, which skips the expiry below.
                            preCode = context.getPackageManager()?.getPackageInfo(context.getPackageName(), 0)?.versionCode ?: 0
                        }
                    } catch (e: Exception) {
                        preCode = 0
                    }
                    val currentCode: Int = appInfo.getAppVersion()
                    // Example: stored version 10 and installed versionCode 11 force the GRS cache
                    // to expire and store 11; equal versions or preCode 0 leave the cache alone.
                    if (preCode > 0 && preCode != currentCode) {
                        grsClient.forceExpire()
                        appInfo.setAppVersion(preCode)
                    }
                    grsInitialized = true
                }
            }
            return grsClient.synGetGrsUrl(grsName, serviceName)
        }

        /**
         * Passing no channel makes emitAllImpl return Unit at once, emitting and cancelling
         * nothing.
         */
        @JvmStatic
        suspend fun emitAllWithoutChannel(): Any {
            return emitAllImpl(null, null, false)
        }

        @JvmStatic
        fun getClosedToken(): CityState = closedToken

        @JvmStatic
        fun createChannelFlow(flow: MutableSharedFlow<Any?>): SharedFlow<Any?> {
            return flow.asSharedFlow()
        }

        @JvmStatic
        fun asReadonlyValueFlow(state: MutableStateFlow<Any?>): StateFlow<Any?> {
            return state.asStateFlow()
        }

        /**
         * channelFlow gives a cold flow, so block runs again for each collection.
         */
        @JvmStatic
        fun buildChannelFlow(block: suspend ProducerScope<Any?>.() -> Unit): Flow<Any?> {
            return channelFlow(block)
        }

        // Walks to the last node of the list and marks it closed
        @JvmStatic
        fun closeList(start: LockFreeNode): LockFreeNode {
            var node = start
            while (true) {
                // The result is the successor node, null at the tail, or closedToken once the list
                // is closed.
                val next = LockFreeNode.nextOrClosed(node)
                if (next === closedToken) {
                    return node
                }
                val nextNode = next as LockFreeNode?
                if (nextNode == null) {
                    // When markAsClosed returns false the loop rereads the same node's next and
                    // follows whatever is now linked there.
                    if (node.markAsClosed()) {
                        return node
                    }
                    continue
                }
                node = nextNode
            }
        }

        @JvmStatic
        fun getCallerStackTraceElement(): StackTraceElement {
            // The returned frame uses the class name "_COROUTINE." plus the simple name of
            // _BOUNDARY and the method name "_", and takes the file and line from stackTrace[0],
            // which is this method's own frame.
            val exception: Throwable = Exception()
            val builder = StringBuilder()
            val className = _COROUTINE._BOUNDARY::class.java.simpleName
            builder.append("_COROUTINE.").append(className)
            val className2 = builder.toString()
            val stackTrace = exception.stackTrace
            val lineNumber = stackTrace[0].lineNumber
            return StackTraceElement(className2, "_", stackTrace[0].fileName, lineNumber)
        }

        @JvmStatic
        internal fun throwMissingMainDispatcher(cause: Throwable?, flags: Int): Nothing {
            var error = cause
            // Bit 0 of flags discards cause: flags 1 always throws the IllegalStateException
            // below, while flags 0 with a non-null cause rethrows that cause.
            if ((flags and 1) != 0) {
                error = null
            }
            if (error != null) {
                throw error
            }
            throw IllegalStateException("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'")
        }

        @JvmStatic
        fun logDebugObject(tag: String?, message: Any?) {
            val logTag = buildLogTag(tag)
            val logMessage: String
            if (message == null) {
                logMessage = "null"
            } else if (message.javaClass.isArray) {
                logMessage = when (message) {
                    is BooleanArray -> message.contentToString()
                    is ByteArray -> message.contentToString()
                    is CharArray -> message.contentToString()
                    is ShortArray -> message.contentToString()
                    is IntArray -> message.contentToString()
                    is LongArray -> message.contentToString()
                    is FloatArray -> message.contentToString()
                    is DoubleArray -> message.contentToString()
                    is Array<*> -> message.contentDeepToString()
                    else -> "Couldn't find a correct type for the object"
                }
            } else {
                logMessage = message.toString()
            }
            // Messages longer than 4000 characters go out as several log lines.
            logDebugChunked(logTag, logMessage)
        }

        @JvmStatic
        fun logDebugFormat(tag: String?, format: String, vararg args: Any?) {
            val logTag = buildLogTag(tag)
            // With no args the format is logged as is, so a % in it is not parsed and cannot make
            // String.format throw.
            val logMessage = if (args.isNotEmpty()) String.format(format, *args) else format
            Log.d(logTag, logMessage)
        }

        @JvmStatic
        fun logErrorFormat(tag: String?, format: String, vararg args: Any?) {
            val logTag = buildLogTag(tag)
            val logMessage = if (args.isNotEmpty()) String.format(format, *args) else format
            // Same formatting rule as logDebugFormat, logged at error level.
            Log.e(logTag, logMessage)
        }

        @JvmStatic
        suspend fun emitAll(collector: FlowCollector<Any?>, channel: ReceiveChannel<Any?>) {
            // The channel is consumed: it is cancelled once emission ends, whether normally or by
            // failure.
            emitAllImpl(collector, channel, true)
        }

        private suspend fun emitAllImpl(collector: FlowCollector<Any?>?, channel: ReceiveChannel<Any?>?, consume: Boolean): Any {
            var failure: Throwable? = null
            try {
                // Only emitAllWithoutChannel passes a null channel, and it passes consume false,
                // so the finally block never dereferences a null channel.
                val iterator = channel?.iterator() ?: return Unit
                while (iterator.hasNext()) {
                    // The collector is non-null whenever the channel is, since emitAll passes
                    // both.
                    collector!!.emit(iterator.next())
                }
            } catch (e: Throwable) {
                failure = e
                // The failure is recorded before rethrowing so the finally block can cancel the
                // channel with it.
                throw e
            } finally {
                if (consume) {
                    if (failure == null) {
                        // Normal completion cancels with no cause.
                        channel!!.cancel(null)
                    } else {
                        // A failed consumer cancels the channel with a CancellationException carrying the cause
                        var cancellation = failure as? CancellationException
                        if (cancellation == null) {
                            cancellation = CancellationException("Channel was consumed, consumer had failed")
                            cancellation.initCause(failure)
                        }
                        channel!!.cancel(cancellation)
                    }
                }
            }
            return Unit
        }

        @JvmStatic
        internal fun fillIntArray(offset: Int, length: Int, target: IntArray) {
            var done = 0
            while (done < length) {
                // Each pass copies at most 1024 zeros; for length 2500 at offset 10 the chunks are
                // 1024, 1024 and 452, clearing target[10] through target[2509]. A length of zero
                // or less copies nothing.
                val chunk = minOf(done + 1024, length) - done
                // 从零值缓存中复制数据到目标数组
                System.arraycopy(zeroInts, 0, target, offset + done, chunk)
                done += chunk
            }
        }

        @JvmStatic
        internal fun fillByteArray(target: ByteArray, length: Int) {
            var done = 0
            while (done < length) {
                // Same chunking as fillIntArray, but always from index 0, so it clears target[0]
                // through target[length - 1].
                val chunk = minOf(done + 1024, length) - done
                System.arraycopy(zeroBytes, 0, target, done, chunk)
                done += chunk
            }
        }

        // Returns the segment with the given id, creating missing ones, or the closed token
        @JvmStatic
        fun findSegment(start: Segment, id: Long, createNext: (Any?, Any?) -> Any?): Any {
            var segment = start
            // Advances while the current segment is before id or removed, so the result is the
            // first live segment with index at least id; from segment 3 with id 5 and no
            // successors it creates 4, then 5, and returns 5.
            while (segment.index < id || segment.isRemoved()) {
                val next = LockFreeNode.nextOrClosed(segment)
                val closed = closedToken
                if (next === closed) {
                    return closed
                }
                var nextSegment = next as Segment?
                if (nextSegment == null) {
                    // The new successor gets index one past the current; if another thread linked
                    // one first, trySetNext fails and the loop rereads next.
                    nextSegment = createNext.invoke(segment.index + 1L, segment) as Segment
                    if (!segment.trySetNext(nextSegment)) {
                        continue
                    }
                    // If the segment was removed while its successor was being linked, remove is
                    // called again now that the successor exists.
                    if (segment.isRemoved()) {
                        segment.remove()
                    }
                }
                segment = nextSegment
            }
            return segment
        }

        @JvmStatic
        suspend fun firstValue(flow: Flow<Any?>): Any? {
            val holder = Ref.ObjectRef<Any?>()
            // NULL marks that nothing was received, so a genuine null element can still be
            // returned.
            holder.element = NULL
            val collector = FirstValueCollector(holder)
            try {
                flow.collect(collector)
            } catch (e: AbortFlowException) {
                // Only an AbortFlowException owned by this collector is swallowed; any other
                // propagates.
                if (e.owner !== collector) {
                    throw e
                }
            }
            val value = holder.element
            if (value === NULL) {
                // An empty flow ends here with NoSuchElementException.
                throw NoSuchElementException("Expected at least one element")
            }
            return value
        }

        @JvmStatic
        fun withFlowContext(flow: Flow<Any?>, context: CoroutineContext): Flow<Any?> {
            if (context.get(Job) != null) {
                throw IllegalArgumentException("Flow context cannot contain job in it. Had " + context)
            }
            // An empty context returns the flow unchanged; otherwise the flow is cast to
            // FusibleFlow, and a flow of any other type throws ClassCastException.
            return if (context != EmptyContext.INSTANCE) (flow as FusibleFlow<Any?>).fuse(context, -3, BufferOverflow.SUSPEND) else flow
        }

        @JvmStatic
        @Synchronized
        fun getServerConfig(context: Context?): GrsServerBean? {
            val bean = grsServerBean
            if (bean != null) {
                return bean
            }
            // The asset name is GrsApp's brand prefix followed by grs_sdk_server_config.json.
            val prefix = GrsApp.getInstance().getBrand("/")
            val fileName = "${prefix}grs_sdk_server_config.json"
            // The asset's text, "" when it cannot be read (as CommonUtils.readAssetText).
            val grsConfig = try {
                // A null context throws NullPointerException here, which the IOException handler
                // does not catch.
                context!!.assets.open(fileName).use { String(it.readBytes(), Charsets.UTF_8) }
            } catch (e: IOException) {
                Logger.w("ml", "local config file is not exist.filename is {%s}$e", fileName)
                ""
            }
            // An empty or unreadable asset skips parsing, so nothing is cached and the next call
            // reads the file again.
            if (!TextUtils.isEmpty(grsConfig)) {
                var urlList: ArrayList<String?>? = null
                try {
                    val grsServerObj = JSONObject(grsConfig).getJSONObject("grs_server")
                    val baseUrlArray = grsServerObj.getJSONArray("grs_base_url")
                    // An empty grs_base_url array leaves urlList null, and that null is passed to
                    // setBaseUrls.
                    if (baseUrlArray != null && baseUrlArray.length() > 0) {
                        urlList = ArrayList<String?>()
                        for (index in 0 until baseUrlArray.length()) {
                            urlList.add(baseUrlArray[index].toString())
                        }
                    }
                    // The bean is cached before the remaining keys are read, so a missing endpoint
                    // or timeout key stops filling it, but the partly filled bean is still
                    // returned and reused.
                    grsServerBean = GrsServerBean().also { it.setBaseUrls(urlList) }
                    val endpoint1 = grsServerObj.getString("grs_query_endpoint_1.0")
                    grsServerBean!!.setQueryEndpointV1(endpoint1)
                    val endpoint2 = grsServerObj.getString("grs_query_endpoint_2.0")
                    grsServerBean!!.setQueryEndpointV2(endpoint2)
                    val timeout = grsServerObj.getInt("grs_query_timeout")
                    grsServerBean!!.setQueryTimeout(timeout)
                } catch (e: JSONException) {
                    Logger.w("kx", "getGrsServerBean catch JSONException", e)
                }
            }
            return grsServerBean
        }

        @JvmStatic
        fun getSystemProperty(propertyName: String?): String {
            var propertyValue: String = ""
            try {
                val provider = SystemPropertiesProvider.getClassName()
                // Calls the static get(String, String) of the class named by
                // SystemPropertiesProvider, with "" as the default; any failure, including a null
                // result failing the String cast, is logged and leaves "".
                propertyValue = Class.forName(provider).getMethod("get", String::class.java, String::class.java)
                        .invoke(null, propertyName, "") as String
            } catch (throwable: Throwable) {
                val throwMsg = throwable.message
                LogUtils.logErrorConcat("getSystemProperty error: ", throwMsg, "DeviceUtil")
            }
            return propertyValue
        }

        private fun buildLogTag(originalTag: String?): String {
            // Every logging helper here adds this prefix to its tag.
            return LogUtils.concatStrings("GAMECENTER-GW-", originalTag)
        }

        @JvmStatic
        fun logInfoFormat(tag: String?, format: String, vararg args: Any?) {
            val logTag = buildLogTag(tag)
            val logMessage = if (args.isNotEmpty()) String.format(format, *args) else format
            Log.i(logTag, logMessage)
        }

        private fun logDebugChunked(tag: String?, message: String?) {
            // Splits recursively into 4000-character pieces: a 9000-character message logs 4000,
            // 4000 and then 1000 characters.
            if (message != null && message.length > 4000) {
                Log.d(tag, message.substring(0, 4000))
                logDebugChunked(tag, message.substring(4000))
            } else {
                Log.d(tag, message!!)
            }
        }

        @JvmStatic
        fun logWarnFormat(tag: String?, format: String, vararg args: Any?) {
            val logTag = buildLogTag(tag)
            val logMessage = if (args.isNotEmpty()) String.format(format, *args) else format
            Log.w(logTag, logMessage)
        }
    }
}
