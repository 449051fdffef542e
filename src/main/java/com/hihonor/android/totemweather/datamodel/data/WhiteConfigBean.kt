package com.hihonor.android.totemweather.datamodel.data

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.hihonor.android.totemweather.datamodel.data.configvalue.AdSwitchBean

/**
 * WhiteConfigBean
 *
 */
@Keep
data class WhiteConfigBean(
    @SerializedName("configCategory")
    val configCategory: String,
    @SerializedName("configValue")
    val configValue: AdSwitchBean?,
    @SerializedName("expireTime")
    var expireTime: Long = -1L,
    @SerializedName("configId")
    val configId: String?,
    @SerializedName("timeStamp")
    val timeStamp: Long = -1L,
    var creatTime: Long = -1L
)
