/*
 * Gson-mapped flag for whether the user is in a group, plus an integer expired value.
 */
package com.hihonor.android.totemweather.datamodel.dto

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class UserDmpDto(
    @SerializedName("isInGroup")
    val isInGroup: Boolean,
    @SerializedName("expired")
    val expired: Int
)
