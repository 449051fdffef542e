/*
 * Pairs a tab title with its icon address and compares them by value; both fields are non-null, so
 * hashing needs no null handling.
 */
package com.hihonor.android.totemweather.datamodel.data.configvalue

import androidx.annotation.Keep

/**
 * tab ICON和文本信息
 */
@Keep
data class SecondPageTabInfo(
    val title: String,
    val iconUrl: String
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SecondPageTabInfo) return false
        if (title != other.title) return false
        if (iconUrl != other.iconUrl) return false
        return true
    }

    override fun hashCode(): Int {
        // The title hash is scaled by 31 before adding, so a title hash of 1 and an icon hash of 2
        // give 33.
        return title.hashCode() * 31 + iconUrl.hashCode()
    }
}
