/*
 * Gson fills this vote response: option ratios come from the key optionRatioList, along with the
 * validTime and updateTime longs.
 */
package com.hihonor.android.totemweather.datamodel.dto.vote

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class VoteResponseDto(
    @SerializedName("optionRatioList")
    val optionRatio: List<VoteRatioDetail>,
    @SerializedName("validTime")
    val validTime: Long,
    @SerializedName("updateTime")
    val updateTime: Long
)
