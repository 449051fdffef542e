/*
 * Holds one ad position's restriction settings, all nullable, with an optional time-based strategy
 * and an optional count-based strategy nested as kept data classes.
 */
package com.hihonor.android.totemweather.datamodel.data

import androidx.annotation.Keep

@Keep
data class AdsRestrictConfig(
    val adPosition: String?,
    val frequencyType: Int?,
    val timeStrategy: TimeStrategy?,
    val numberStrategy: NumberStrategy?
) {
    @Keep
    data class TimeStrategy(
        val triggerAction: String?,
        val duration: Int?
    )

    @Keep
    data class NumberStrategy(
        val triggerAction: String?,
        val topSessions: Int?,
        val adNumbers: Int?
    )
}
