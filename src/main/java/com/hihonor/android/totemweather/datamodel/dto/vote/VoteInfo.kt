/*
 * Gson mapping of option ratios, read from the JSON key optionRatioList, plus an untyped ext
 * field.
 */
package com.hihonor.android.totemweather.datamodel.dto.vote

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class VoteInfo(
    @SerializedName("optionRatioList") val optionRatio: List<VoteRatioDetail>, // 投票各个选项的占比列表
    @SerializedName("ext") val ext: Any? // 扩展字段
)
