package com.hihonor.android.totemweather.datamodel.data

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.hihonor.android.totemweather.datamodel.dto.UserDmpDto

/**
 * UserDmpResponse
 *
 */
@Keep
data class UserDmpResponse(
    @SerializedName("resultCode")
    val resultCode: String,
    @SerializedName("resultDesc")
    val resultDesc: String,
    @SerializedName("data")
    val data: UserDmpDto
)
