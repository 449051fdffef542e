/*
 * Gson-mapped server response with a result code, an info string and a list of WhiteConfigBean
 * entries.
 */
package com.hihonor.android.totemweather.datamodel.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class WhiteConfigResponse(
    @SerializedName(value = "resultCode")
    val resultCode: String,
    @SerializedName(value = "info")
    val info: String,
    @SerializedName(value = "data")
    val data: List<WhiteConfigBean>,
)
