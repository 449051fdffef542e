/*
 * Permission switch whose hasOpen returns false for null and true only for the value 1.
 */
package com.hihonor.android.totemweather.datamodel.data.configvalue

import androidx.annotation.Keep

@Keep
data class LocationPermissionSwitchValue(
    /**
     * “1”：开启
     * 其他值或空均视为未开启
     */
    val switchStatus: Int?,
) {
    fun hasOpen(): Boolean {
        switchStatus ?: return false
        return 1 == switchStatus
    }
}
