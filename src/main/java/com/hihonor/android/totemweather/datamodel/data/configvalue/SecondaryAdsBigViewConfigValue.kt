/*
 * Wraps one mutable switch value for the large secondary banner. Equality and hash depend only on
 * it.
 */
package com.hihonor.android.totemweather.datamodel.data.configvalue

import androidx.annotation.Keep

/**
 * 二级运营位大图
 */
@Keep
data class SecondaryAdsBigViewConfigValue(
    var switchStatus: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SecondaryAdsBigViewConfigValue) return false
        return switchStatus == other.switchStatus
    }

    /**
     * Changing switchStatus after storing the object in a hashed set or map changes this hash.
     */
    override fun hashCode(): Int = switchStatus.hashCode()
}
