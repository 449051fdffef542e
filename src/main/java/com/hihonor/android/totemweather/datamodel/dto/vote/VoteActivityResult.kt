/*
 * Gson mapping of one activity scene and its nullable list of VoteActivityInfo details.
 */
package com.hihonor.android.totemweather.datamodel.dto.vote

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class VoteActivityResult(
    @SerializedName("scene") val scene: String, // 活动场景
    @SerializedName("activityInfoList") val activityInfoList: List<VoteActivityInfo>? // 活动详情
)
