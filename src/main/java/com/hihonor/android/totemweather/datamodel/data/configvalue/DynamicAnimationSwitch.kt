/*
 * Nullable switch status, where hasOpen is true only when the value equals 1, so null counts as
 * off.
 */
package com.hihonor.android.totemweather.datamodel.data.configvalue

import androidx.annotation.Keep

@Keep
data class DynamicAnimationSwitch(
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
