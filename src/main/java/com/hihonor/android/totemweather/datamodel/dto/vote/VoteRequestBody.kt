package com.hihonor.android.totemweather.datamodel.dto.vote

import androidx.annotation.Keep

import java.util.HashMap

/**
 * 投票请求入参
 *
 */
@Keep
data class VoteRequestBody(
    val vendorId: Int,
    val cityCode: String,
    val activityCode: String,
    val optionCode: String,
    val ext: HashMap<String, String>
)
