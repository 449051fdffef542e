package com.hihonor.android.totemweather.datamodel.dto.vote

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * 投票活动
 */
@Keep
data class VoteActivitiesDto(
    @SerializedName("activityResult") val activityResult: List<VoteActivityResult>?, // 活动结果
    @SerializedName("validTime") val validTime: Long, // 生效时间
    @SerializedName("updateTime") val updateTime: Long // 更新时间
)
