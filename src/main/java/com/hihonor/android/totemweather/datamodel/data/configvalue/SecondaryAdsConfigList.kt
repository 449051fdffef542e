/*
 * Wraps the list of secondary ad entries, so two lists are equal exactly when their entries are.
 */
package com.hihonor.android.totemweather.datamodel.data.configvalue

import androidx.annotation.Keep

/**
 * 二级运营位配置列表
 */
@Keep
data class SecondaryAdsConfigList(
    val configList: List<SecondaryAdsValue>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SecondaryAdsConfigList) return false
        // List equality is element by element and order-sensitive, using SecondaryAdsValue.equals
        // for each pair.
        if (configList != other.configList) return false
        return true
    }

    override fun hashCode(): Int {
        return configList.hashCode()
    }
}
