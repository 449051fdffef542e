/*
 * Resolves hostnames through an HTTP DNS service in two stages: it first obtains a DNS server
 * record, then asks that record's suggest IPs to resolve the names. getDnsServer reads
 * ServerCache, fetches servers synchronously when nothing is cached, and refreshes in the
 * background once the entry is older than cacheDuration. multiLookup walks the suggest IPs in
 * order and schedules a forced refresh when the walk used more IPs than the main list holds, or
 * found none. requestDnsServers tries the request host, then shuffled backup IPs, and after a
 * backup success races the returned main IPs to save the fastest server; the status counter makes
 * overlapping forced refreshes drop out.
 */
package com.hihonor.hm.httpdns.honor

import android.app.Activity
import android.app.Service
import android.content.Context
import com.hihonor.hm.httpdns.data.entity.DnsData
import com.hihonor.hm.httpdns.dns.IDns
import com.hihonor.hm.httpdns.honor.request.DnsRequester
import com.hihonor.hm.httpdns.honor.request.cache.ServerCache
import com.hihonor.hm.httpdns.honor.request.model.DnsServerInfo
import com.hihonor.hm.httpdns.utils.DnsLog
import java.net.InetAddress
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.selects.select

class HonorDns(context: Context, private val token: String) : IDns {
    /**
     * Activity or Service contexts are swapped for the application context, because appContext is
     * kept for this object's lifetime and reused by setEnv and ServerCache; other contexts are
     * stored as given.
     */
    private val appContext: Context = context.let {
        if (it is Activity || it is Service) it.applicationContext else it
    }

    private val requester = DnsRequester()
    /**
     * Milliseconds, compared by ServerCache.isCacheExpired in getDnsServer.
     */
    private var cacheDuration = DEFAULT_CACHE_DURATION
    /**
     * Consulted only when the request to requestServerHost returns null.
     */
    private var backupReqServerIps: List<String>? = null
    /**
     * Holds STATE_IDLE, STATE_REQUESTING or STATE_REQUESTED and gates forced refreshes in
     * requestDnsServers.
     */
    private val status = AtomicInteger(0)

    init {
        // Starts on PRO with the constructor context; setEnv can switch hosts later.
        val env = Env.PRO
        requester.requestServerHost = context.getString(env.reqHostResId)
        requester.resolveHost = context.getString(env.resolveHostResId)
    }

    /**
     * A null hostname gives null; otherwise this is the first result of a one-name multiLookup.
     */
    override fun lookup(hostname: String?): DnsData? = hostname?.let {
        multiLookup(listOf(it)).firstOrNull()
    }

    /**
     * Returns an empty list when hostnames is null or no server info is available, otherwise the
     * first non-null answer from the suggest IPs, tried in list order.
     */
    override fun multiLookup(hostnames: List<String>?): List<DnsData> {
        var dnsDataList: List<DnsData> = emptyList()
        hostnames ?: return dnsDataList
        val dnsServer = getDnsServer() ?: return dnsDataList
        val serverIpCount = dnsServer.mainIpList.size
        // 使用预发布的suggest IP
        var suggestIpCursor = 0
        // An empty list counts as absent, so the cursor stays 0 and a refresh is scheduled.
        val suggestIps = dnsServer.suggestIpList?.takeIf { it.isNotEmpty() }
        suggestIps?.let {
            for (suggestIp in it) {
                suggestIpCursor++
                val dnsList = requester.resolveHost(suggestIp, token, hostnames)
                if (dnsList != null) {
                    dnsDataList = dnsList
                    break
                }
            }
        }
        // 尝试过的suggest IP 数量超过主IP数量，或没有suggest IP 时，需要去刷新server IP列表缓存
        if (suggestIpCursor > serverIpCount || suggestIpCursor == 0) {
            // Example: with 2 main IPs, reaching the third suggest IP gives a cursor of 3 > 2, so
            // a refresh is queued even if that third IP answered.
            DnsLog.d(TAG, "all mainIp has been used, need refresh DnsServerInfo caches.")
            // The refresh is not awaited, so this call returns whatever the suggest IPs produced.
            CoroutineScope(Dispatchers.Default).launch {
                requestDnsServers(true)
            }
        }
        return dnsDataList
    }

    fun setEnv(env: Env) {
        requester.requestServerHost = appContext.getString(env.reqHostResId)
        requester.resolveHost = appContext.getString(env.resolveHostResId)
    }

    fun setRequestServerTimeout(duration: Long, unit: TimeUnit) {
        // The duration is converted to milliseconds and narrowed to Int.
        requester.setRequestTimeout(unit.toMillis(duration).toInt())
    }

    fun setDnsServerCacheDuration(duration: Long, unit: TimeUnit) {
        // Negative values clamp to 0; for example, 30 minutes becomes 1,800,000 ms.
        cacheDuration = unit.toMillis(duration).let { if (it < 0) 0 else it }
    }

    fun setBackupRequestServerIps(ips: List<String>?) {
        backupReqServerIps = ips
    }

    fun setRequestResolver(resolver: RequestResolver) {
        requester.setRequestResolver(resolver)
    }

    /**
     * Returns the fetched list, or null when a forced refresh is skipped or every request fails.
     */
    private fun requestDnsServers(forceRefresh: Boolean): List<DnsServerInfo>? {
        // status belongs to this HonorDns instance. Only
        // forced refreshes are skipped while a request runs; the no-cache path always requests.
        if (forceRefresh && status.getAndSet(STATE_REQUESTING) == STATE_REQUESTING) {
            DnsLog.d(TAG, "DnsServer is refreshing, ignore this request.")
            return null
        }
        // Also marks the non-forced path as requesting, since that path skipped the check above.
        status.set(STATE_REQUESTING)
        var serverInfoList: List<DnsServerInfo>? =
            requester.execDnsServerRequest(requester.requestServerHost, token)
        if (serverInfoList == null) {
            DnsLog.w(TAG, "Return null using domain request, try use backup to retry.")
            // Backup IPs are tried in random order, stopping at the first non-null response.
            serverInfoList = backupReqServerIps?.shuffled()?.firstNotNullOfOrNull {
                requester.execDnsServerRequest(it, token)
            }
            serverInfoList?.let { serverInfoList ->
                //并发测试后触发缓存更新
                CoroutineScope(Dispatchers.Default).launch {
                    val backupIps = mutableListOf<String>()
                    serverInfoList.forEach { dnsServerInfo ->
                        backupIps.addAll(dnsServerInfo.mainIpList)
                    }
                    if (backupIps.isEmpty()) return@launch
                    // Blocks this Default-pool thread until the first probe finishes.
                    val fastIp = runBlocking { backupIps.raceFastIp() }
                    // The server whose main list holds the winning IP is flagged useful and saved.
                    serverInfoList.firstOrNull {
                        it.mainIpList.contains(fastIp)
                    }?.let {
                        DnsLog.d(TAG, "race result, fastIp=$fastIp")
                        it.useful = true
                        ServerCache.saveDnsServer(appContext, token, it)
                    }
                }
            }

        }
        // Saves the first server flagged useful, whichever path produced the list; nothing is
        // saved if none is flagged.
        serverInfoList?.find { it.useful }?.let { ServerCache.saveDnsServer(appContext, token, it) }
        // Set even when every request failed, so a later forced refresh is not skipped.
        status.set(STATE_REQUESTED)
        return serverInfoList
    }

    fun getDnsServer(): DnsServerInfo? {
        val cacheSer = ServerCache.getDnsServer(appContext, token)
        if (cacheSer == null) { // 无缓存，获取域名
            // The caller waits on the network here; the result is null when no entry is flagged
            // useful.
            return requestDnsServers(false)?.find { it.useful }
        }
        // 缓存过期，需要刷新缓存
        if (ServerCache.isCacheExpired(appContext, token, cacheDuration)) {
            CoroutineScope(Dispatchers.Default).launch {
                DnsLog.d(TAG, "cache expired, need refresh DnsServerInfo caches.")
                requestDnsServers(true)
            }
        }
        // The stale entry is still returned while the refresh runs.
        return cacheSer
    }

    override fun getDnsType(): Int = DNS_TYPE

    enum class Env(val reqHostResId: Int, val resolveHostResId: Int) {
        PRO(R.string.httpdns_loader_honor_request_server_host_release, R.string.httpdns_loader_honor_request_resolve_host_release),
        BETA(R.string.httpdns_loader_honor_request_server_host_beta, R.string.httpdns_loader_honor_request_resolve_host_beta)
    }

    interface RequestResolver {
        fun resolve(url: String, token: String): String
    }

    // 并发探测所有IP，返回最先完成的IP
    private fun List<String>.raceFastIp(): String = runBlocking {
        // One thread per IP, so every blocking isReachable probe starts at once.
        val executorService = Executors.newFixedThreadPool(this@raceFastIp.size)
        val dispatcher = executorService.asCoroutineDispatcher()
        val deferredResults = this@raceFastIp.map {
            async(dispatcher) {
                try {
                    // The boolean is ignored; only completion order matters, so an unreachable IP
                    // still finishes after the timeout.
                    InetAddress.getByName(it).isReachable(IP_RACE_TIMEOUT)
                } catch (e: Exception) {
                    // 探测异常的IP延后返回
                    delay(IP_RACE_TIMEOUT.toLong())
                }
                it
            }
        }
        // Yields the IP of whichever probe completes first.
        val result = select<String> { deferredResults.forEach { task -> task.onAwait { it } } }
        // The losing probes are cancelled and joined before the pool is shut down.
        deferredResults.forEach { it.cancel() }
        deferredResults.forEach { it.join() }
        executorService.shutdown()
        result
    }

    companion object {
        const val TAG = "HonorDns"
        const val DNS_TYPE = 3
        /**
         * Milliseconds, used both as the isReachable timeout and as the delay after a failed
         * probe.
         */
        private const val IP_RACE_TIMEOUT = 5000
        /**
         * 12 × 3600 × 1000 = 43,200,000 ms, which is 12 hours.
         */
        private const val DEFAULT_CACHE_DURATION: Long = 12 * 3600 * 1000
        private const val STATE_IDLE: Int = 0
        private const val STATE_REQUESTING: Int = 1
        private const val STATE_REQUESTED: Int = 2
    }
}
