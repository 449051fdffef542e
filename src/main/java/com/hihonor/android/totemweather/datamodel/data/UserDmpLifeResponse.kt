package com.hihonor.android.totemweather.datamodel.data

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * UserDmpLifeResponse
 *
 */
@Keep
data class UserDmpLifeResponse(
    @SerializedName("resultCode")
    val resultCode: String,
    @SerializedName("resultDesc")
    val resultDesc: String,
    @SerializedName("data")
    val data: UserDmpResponseBean
)
