/*
 * Holds three numbers for a play rule and makes them travel through a Parcel. Equality and hashing
 * are written by hand over all three fields, with the two floats compared through compareTo so
 * that equal objects always share a hash.
 */
package com.hihonor.android.totemweather.datamodel.data.configvalue

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.hihonor.android.totemweather.PlayRuleCreator

@Keep
data class PlayRule(
    val intervalSeconds: Float,
    val pauseTimes: Int,
    val playAfterHours: Float
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = PlayRuleCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlayRule) return false
        // compareTo treats NaN as equal to NaN and 0.0f as different from -0.0f, which matches
        // Float.hashCode used below.
        if (intervalSeconds.compareTo(other.intervalSeconds) != 0) return false
        if (pauseTimes != other.pauseTimes) return false
        return playAfterHours.compareTo(other.playAfterHours) == 0
    }

    override fun hashCode(): Int {
        var result = intervalSeconds.hashCode()
        result = 31 * result + pauseTimes
        result = 31 * result + playAfterHours.hashCode()
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes float, int, float in declaration order; whatever reads a PlayRule back must read
        // in exactly this order.
        parcel.writeFloat(intervalSeconds)
        parcel.writeInt(pauseTimes)
        parcel.writeFloat(playAfterHours)
    }
}
