/*
 * Holds a tip code with its tipsCn and tipsEn texts; shortCode defaults to the given code.
 */
package com.hihonor.android.totemweather.parser.weatherevent.bean

import androidx.annotation.Keep

@Keep
data class TipsCodeDescBean(
    var code: String? = "",
    var shortCode: String? = code,
    var tipsCn: String? = "",
    var tipsEn: String? = ""
)
