package com.hihonor.android.totemweather.datamodel.dto.vote

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * 投票活动详细
 */
@Keep
data class VoteActivityInfo(
    @SerializedName("activityCode") val activityCode: String, // 活动编码
    @SerializedName("activityTitle") val activityTitle: String, // 活动的前端显示题目
    @SerializedName("startTime") val startTime: Long, // 活动开始时间
    @SerializedName("endTime") val endTime: Long, // 活动结束时间
    @SerializedName("options") val voteOptions: List<VoteOptions>?, // 投票选项列表
    @SerializedName("ext") val ext: Any? // 对象格式
)
