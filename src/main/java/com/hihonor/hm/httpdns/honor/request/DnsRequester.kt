/*
 * Talks to an HTTPS DNS service in two steps: execDnsServerRequest fetches and parses a JSON list
 * of DNS servers, and resolveHost asks one such server about each host name through execResolve.
 * execResolve uses a caller-supplied RequestResolver or falls back to useDefaultResolve. The
 * lateinit requestServerHost and resolveHost must be assigned before either request runs, since
 * they fill the Host header and are the names certificates are checked against. Both paths share
 * requestTimeout and report failure as a null result.
 */
package com.hihonor.hm.httpdns.honor.request

import com.hihonor.hm.httpdns.data.entity.DnsData
import com.hihonor.hm.httpdns.honor.HonorDns
import com.hihonor.hm.httpdns.honor.request.model.DnsServerInfo
import com.hihonor.hm.httpdns.utils.DnsLog
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import org.json.JSONArray
import org.json.JSONObject

internal class DnsRequester {
    /**
     * Milliseconds, applied to both connect and read timeouts. It starts at 2000 and changes only
     * through setRequestTimeout.
     */
    internal var requestTimeout: Int = DEFAULT_TIMEOUT
        private set

    internal lateinit var requestServerHost: String
    internal lateinit var resolveHost: String
    internal var requestResolver: HonorDns.RequestResolver? = null
        private set

    fun execDnsServerRequest(host: String, token: String): List<DnsServerInfo>? {
        val url = URL("https://$host/server?token=$token")
        DnsLog.d(TAG, "[execDnsServerRequest]: HonorDNS start request server, url=$url")
        var conn: HttpsURLConnection? = null
        var result: List<DnsServerInfo>? = null
        try {
            conn = url.openConnection() as HttpsURLConnection
            conn.connectTimeout = requestTimeout
            conn.readTimeout = requestTimeout
            conn.requestMethod = "GET"
            conn.setRequestProperty("Host", requestServerHost)
            // When the URL host differs from requestServerHost, SNI and the hostname check use
            // requestServerHost instead of the URL host.
            if (host != requestServerHost) {
                conn.setSSLSocketFactory(HonorDnsSniSocketFactory(conn))
                conn.hostnameVerifier = HostnameVerifier { _, session ->
                    HttpsURLConnection.getDefaultHostnameVerifier().verify(requestServerHost, session)
                }
            }
            conn.connect()

            val code = conn.responseCode
            if (code != HttpURLConnection.HTTP_OK) {
                DnsLog.d(
                    TAG,
                    "[execDnsServerRequest]: request honor dns server fail, host=" +
                        "$host, code=${conn.responseCode}"
                )
                return result
            }

            // use closes the stream. A malformed body makes parseToDnsServers throw IOException,
            // which is caught below, so the method returns null.
            result = conn.inputStream.use { inputStream ->
                val body = inputStream.bufferedReader().use { it.readText() }
                parseToDnsServers(body)
            }
        } catch (e: IOException) {
            DnsLog.w(
                TAG,
                "[execDnsServerRequest]: request honor dns server" +
                    " error, host=$host, error=${e.message}",
            )
        } finally {
            conn?.disconnect()
        }

        return result
    }

    fun resolveHost(dnsServer: String, token: String, hosts: List<String>): List<DnsData>? {
        var result: List<DnsData>? = null
        // Any exception, such as a malformed URL propagating from useDefaultResolve, ends the loop
        // and drops results already collected, returning null.
        try {
            val resultList = mutableListOf<DnsData>()
            // Hosts are resolved one after another. A host that yields null is skipped, so the
            // result may cover fewer hosts than were asked for.
            hosts.forEach {
                val dnsData = execResolve(dnsServer, token, it)
                dnsData?.let {
                    resultList.add(dnsData)
                }
            }
            // Empty input or all-failed hosts give null, never an empty list.
            if (resultList.isNotEmpty()) {
                result = resultList
            }
        } catch (ignore: Exception) {
        }
        return result
    }

    @Throws(IOException::class)
    private fun execResolve(dnsServer: String, token: String, host: String): DnsData? {
        val url = "https://$dnsServer/resolve?token=$token&dn=$host"
        DnsLog.d(TAG, "[execResolve]: HonorDNS start resolve, url=$url")

        // query by RequestResolver if it not null
        val result = requestResolver?.resolve(url, resolveHost) ?: useDefaultResolve(url)
        DnsLog.d(TAG, "[execResolve]: HonorDns resolve done, result=$result")
        // Because of the elvis operator, a null answer from the RequestResolver also triggers
        // useDefaultResolve. Only a non-null body reaches parserToDnsData.
        return result?.let { parserToDnsData(dnsServer, it) }
    }

    @Throws(IOException::class)
    private fun useDefaultResolve(url: String): String? {
        // This is built outside the try, so a malformed URL propagates to the caller as
        // IOException instead of being logged here.
        val requestUrl = URL(url)
        var conn: HttpsURLConnection? = null
        var result: String? = null
        try {
            conn = requestUrl.openConnection() as HttpsURLConnection
            conn.connectTimeout = requestTimeout
            conn.readTimeout = requestTimeout
            conn.requestMethod = "GET"
            conn.setRequestProperty("Host", resolveHost)

            // Unlike in execDnsServerRequest, SNI and the hostname check are always set here, and
            // the certificate must match resolveHost, not dnsServer from the URL.
            conn.hostnameVerifier = HostnameVerifier { _, session ->
                HttpsURLConnection.getDefaultHostnameVerifier().verify(resolveHost, session)
            }
            conn.setSSLSocketFactory(HonorDnsSniSocketFactory(conn))
            conn.connect()

            val code = conn.responseCode
            if (code != HttpURLConnection.HTTP_OK) {
                DnsLog.w(TAG, "[useDefaultResolve]: dns resolve fail, code=${conn.responseCode}")
                return result
            }

            result = conn.inputStream.bufferedReader().use { it.readText() }
        } catch (e: IOException) {
            DnsLog.w(TAG, "[useDefaultResolve]: dns resolve error, url=$requestUrl, error=${e.message}")
        } finally {
            conn?.disconnect()
        }
        return result
    }

    private fun parserToDnsData(serverIp: String, body: String): DnsData? {
        if (body.isEmpty()) {
            DnsLog.w(TAG, "DnsData parser error, body is empty")
            return null
        }
        var result: DnsData? = null
        try {
            val rootJson = JSONObject(body)
            // A missing or empty "ips" makes the whole result null, so a reply with only "dn" and
            // "ttl" is discarded.
            val ips = rootJson.optJSONArray("ips")?.takeIf {
                it.length() > 0
            }
            result = ips?.let {
                // Example: a body with dn "a.example", two ips and ttl 60 gives a record with
                // those two strings and ttl 60. serverIp is the queried server, modify time is now
                // and fromCache is false. A missing ttl becomes 0 and a missing dn an empty
                // string.
                val builder = DnsData.Builder(rootJson.optString("dn"))
                builder.setType(3)
                val ipList = (0 until it.length()).map { index ->
                    it.optString(index)
                }
                builder.setIps(ipList)
                builder.setTtl(rootJson.optLong("ttl", 0))
                builder.setServerIp(serverIp)
                builder.setModifyTime(System.currentTimeMillis())
                builder.setFromCache(false)
                builder.build()
            }
        } catch (e: Exception) {
            DnsLog.w(TAG, "DnsData parser error, respStr=$body, error=${e.message}")
        }
        return result
    }

    private fun parseToDnsServers(respStr: String): List<DnsServerInfo>? {
        if (respStr.isEmpty()) return null
        try {
            val jsonArray = JSONArray(respStr)
            val len = jsonArray.length()
            // Each slot goes through optJSONObject, which yields null for non-object entries. Any
            // exception is rethrown as IOException for execDnsServerRequest to catch.
            val serverList = ArrayList<DnsServerInfo>(len)
            for (i in 0 until len) {
                val serverJson = jsonArray.optJSONObject(i)
                serverList.add(DnsServerInfo.fromJsonObject(serverJson))
            }
            return serverList
        } catch (e: Exception) {
            DnsLog.w(TAG, "[parseToDnsServers]:Error respStr=$respStr")
            throw IOException(e.toString())
        }
    }

    fun setRequestResolver(requestResolver: HonorDns.RequestResolver?) {
        this.requestResolver = requestResolver
    }

    // Negative timeouts are clamped to 0
    fun setRequestTimeout(timeout: Int) {
        // For HttpURLConnection, a timeout of 0 means waiting without limit.
        requestTimeout = if (timeout < 0) 0 else timeout
    }

    companion object {
        private const val TAG = "DnsRequester"
        private const val DEFAULT_TIMEOUT = 2 * 1000
    }
}
