package com.hihonor.android.totemweather.datamodel.data

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * List Bean
 *
 */
@Keep
data class ListBean(
    @SerializedName("adTypes")
    val adTypes: String,
    @SerializedName("protectedCrowdIndex")
    val protectedCrowdIndex: String,
    @SerializedName("protectedCrowdName")
    val protectedCrowdName: String
)
