/*
 * Holds a tab title and icon address as read from JSON by Gson; both may be null, and equality and
 * hashing allow for that.
 */
package com.hihonor.android.totemweather.datamodel.data.configvalue

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class TravelAssistantTabConfigValue(
    @SerializedName("title")
    val title: String?,

    @SerializedName("iconUrl")
    val iconUrl: String?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TravelAssistantTabConfigValue) return false
        if (title != other.title) return false
        if (iconUrl != other.iconUrl) return false
        return true
    }

    override fun hashCode(): Int {
        // A null title starts the hash at 0, and a null icon adds 0.
        var result = title?.hashCode() ?: 0
        result = 31 * result + (iconUrl?.hashCode() ?: 0)
        return result
    }
}
