package com.hihonor.android.totemweather.datamodel.data

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * UserDmpResponseBean
 *
 */
@Keep
data class UserDmpResponseBean(
    @SerializedName("expired")
    val expired: Int,
    @SerializedName("crowdRange")
    val crowdRange: List<CrowdRangeBean>
)
