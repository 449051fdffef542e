/*
 * Holds a DNS server group's type, main and backup IP lists and a usefulness flag, and round-trips
 * them through JSON text. toJsonStr writes the fields under fixed keys. fromJsonStr parses the
 * text and passes the object to fromJsonObject, which reads the same keys back and falls back to
 * defaults for any that are missing.
 */
package com.hihonor.hm.httpdns.honor.request.model

import com.hihonor.android.totemweather.CollectionUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

data class DnsServerInfo(
    val eipType:String,
    val mainIpList:List<String>,
    val backupIpList:List<String>,
    var useful:Boolean
) {
    /**
     * Recomputed on every read from fresh copies, with the backup list passed to join first and
     * the main list second.
     */
    val suggestIpList: List<String>
        get() {
            val mainIps = CollectionUtils.copyOf(mainIpList) as Collection<String>
            return CollectionUtils.join(CollectionUtils.copyOf(backupIpList), mainIps) as List<String>
        }

    @Throws(JSONException::class)
    fun toJsonStr():String {
        val json = JSONObject()
        json.put("eipType" , eipType)
        json.put("mainIpList" , JSONArray(mainIpList))
        // stored under "backIpList", which fromJsonObject reads back
        json.put("backIpList" , JSONArray(backupIpList))
        json.put("useful" , useful)
        return json.toString()
    }

    companion object {
        @JvmStatic
        fun fromJsonObject(json:JSONObject):DnsServerInfo {
            val eipType = json.optString("eipType" ,"")
            val mainIpListJson = json.optJSONArray("mainIpList")
            // A missing array becomes an empty list.
            val mainIpList = mainIpListJson?.let {
                (0 until it.length()).map { index -> it.optString(index) }
            } ?: emptyList()
            val backIpListJson = json.optJSONArray("backIpList")
            val backupIpList = backIpListJson?.let {
                (0 until it.length()).map { index -> it.optString(index) }
            } ?: emptyList()
            // Falls back to false when the key is absent.
            val useful = json.optBoolean("useful")
            return DnsServerInfo(eipType, mainIpList, backupIpList, useful)
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun fromJsonStr(jsonStr:String):DnsServerInfo {
            // Malformed text throws here, in the JSONObject constructor.
            return fromJsonObject(JSONObject(jsonStr))
        }
    }
}
