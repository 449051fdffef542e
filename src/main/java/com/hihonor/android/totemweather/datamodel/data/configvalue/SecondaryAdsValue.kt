/*
 * Describes one secondary ad slot by page, tab, module number and comma-separated position and
 * type strings, which the two getters split into parts. Value equality covers the five constructor
 * fields.
 */
package com.hihonor.android.totemweather.datamodel.data.configvalue

import androidx.annotation.Keep

@Keep
data class SecondaryAdsValue(
    var pageId: String? = null,
    var tabTag: String? = null,
    var moduleNum: Int = 0,
    var adPos: String? = "", // 广告位
    var adType: String? = "" // 广告类型
) {
    /**
     * Declared in the body, so it stays out of equals, hashCode, copy and the generated toString.
     */
    var secondTabTag: String = ""

    /**
     * Returns null when adPos is null; "a,b" gives ["a", "b"] and "" gives [""].
     */
    fun getAdsPosArr() = adPos?.split(",")

    fun getAdsTypeArr() = adType?.split(",")

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SecondaryAdsValue) return false
        if (pageId != other.pageId) return false
        if (tabTag != other.tabTag) return false
        if (moduleNum != other.moduleNum) return false
        if (adPos != other.adPos) return false
        if (adType != other.adType) return false
        return true
    }

    override fun hashCode(): Int {
        // hashCode on a nullable String gives 0 for null, so null fields hash safely.
        var result = pageId.hashCode()
        result = 31 * result + tabTag.hashCode()
        result = 31 * result + moduleNum
        result = 31 * result + adPos.hashCode()
        result = 31 * result + adType.hashCode()
        return result
    }
}
