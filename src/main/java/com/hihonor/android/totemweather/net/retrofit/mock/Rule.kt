/*
 * Holds one mock rule that pairs a host and path with a response code, message and JSON.
 */
package com.hihonor.android.totemweather.net.retrofit.mock

import androidx.annotation.Keep

@Keep
data class Rule(
    //匹配响应结果
    val code:Int = 0,
    val message: String,
    //命中规则
    val host: String,
    val path: String,
    val respJson: String
)
