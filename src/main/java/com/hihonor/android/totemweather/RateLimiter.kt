package com.hihonor.android.totemweather

import com.hihonor.android.totemweather.datamodel.data.configvalue.McpPermissionConfigValue
import com.hihonor.android.totemweather.datamodel.data.configvalue.McpPermissionsData
import com.hihonor.android.totemweather.mcp.bean.McpCityInfo
import com.hihonor.internal.appmcp.ExecuteContext

/**
 * Access gate of the MCP weather methods. A caller's access level comes from the MCP permission
 * config (one entry per package); level 1 sees the most, a higher level less, and 0 (no entry)
 * nothing. Each method admits callers whose level lies within its own bound. A refused call is
 * answered here with a failure result, so the requester just stops.
 */
object RateLimiter : McpWeatherBase() {
    private const val TAG = "Mcp_RateLimiter"

    /**
     * Config category holding the McpPermissionConfigValue list: the weather data access control
     * item that ConfigHelper's default keys fetch.
     */
    private const val PERMISSION_CATEGORY = "WEATHER_DATA_ACCESS_CONTROL"

    /** Result code sent to a caller that may not use the method. */
    private const val CODE_NO_PERMISSION = 6

    /** The configured permissions of a calling package; an empty entry (level 0) when it has none. */
    fun getPermissions(callingPackage: String?): McpPermissionsData {
        val config = ConfigDataHelper.getConfigValue(
            McpPermissionConfigValue::class.java, PERMISSION_CATEGORY
        ) as? McpPermissionConfigValue
        return config?.configList?.firstOrNull { it != null && it.pkg == callingPackage }
            ?: McpPermissionsData()
    }

    /** Admits a caller that has any configured access level. */
    fun checkRequest(
        method: String, name: String?, lat: Double, lon: Double,
        executeContext: ExecuteContext?, startTime: Long
    ): Boolean {
        val level = getPermissions(executeContext?.callingPackage).level
        if (level > 0) {
            return true
        }
        refuse(method, name, lat, lon, executeContext, startTime)
        return false
    }

    /** Admits a caller whose access level is between 1 and maxLevel. */
    fun tryAcquire(
        method: String, name: String?, lat: Double, lon: Double, maxLevel: Int,
        cityInfo: McpCityInfo?, executeContext: ExecuteContext?, startTime: Long
    ): Boolean {
        val level = getPermissions(executeContext?.callingPackage).level
        if (level in 1..maxLevel) {
            return true
        }
        Logger2.info(TAG, "$method refused, level $level, city ${cityInfo?.city_name}")
        refuse(method, name, lat, lon, executeContext, startTime)
        return false
    }

    private fun refuse(
        method: String, name: String?, lat: Double, lon: Double,
        executeContext: ExecuteContext?, startTime: Long
    ) {
        onCpWeatherFail(method, name, lat, lon, CODE_NO_PERMISSION, "no permission", executeContext, startTime)
    }
}
