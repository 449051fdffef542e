/*
 * Holds one vote option's code, name, ratio, listener, animation flag, subAllergyType, city code
 * and voted count, with equality and hashing written out over all eight properties.
 */
package com.hihonor.android.totemweather.entity.vo

import androidx.annotation.Keep

import com.hihonor.android.totemweather.PlaceholderMarker

@Keep
data class VoteVo(
    var optionCode: String? = "",
    var optionName: String = "",
    val ratio: Int?,
    val listener: PlaceholderMarker?,
    val isNeedAnimation: Boolean = false,
    val subAllergyType: String?,
    val cityCodeDc: String?,
    val voted: Int
) {
    override fun hashCode(): Int {
        // Folds the properties in declaration order with multiplier 31; a null nullable property
        // adds 0 through Kotlin's nullable hashCode, so objects equal under equals hash alike.
        return ((((((optionCode.hashCode() * 31 + optionName.hashCode()) * 31 + ratio.hashCode()) * 31
          + listener.hashCode()) * 31 + isNeedAnimation.hashCode()) * 31 + subAllergyType.hashCode()) * 31
          + cityCodeDc.hashCode()) * 31 + voted.hashCode()
    }

    /**
     * Checks the same eight properties as hashCode and returns false at the first mismatch.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VoteVo) return false
        if (optionCode != other.optionCode) return false
        if (optionName != other.optionName) return false
        if (ratio != other.ratio) return false
        if (listener != other.listener) return false
        if (isNeedAnimation != other.isNeedAnimation) return false
        if (subAllergyType != other.subAllergyType) return false
        if (cityCodeDc != other.cityCodeDc) return false
        if (voted != other.voted) return false
        return true
    }
}
