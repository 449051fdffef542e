package com.hihonor.android.totemweather.datamodel.dto.vote

import androidx.annotation.Keep

/**
 * 投票查询请求入参
 *
 */
@Keep
data class VoteQueryBody(
    val vendorId: Int,
    val cityCode: String,
    val activityCode: String
)
