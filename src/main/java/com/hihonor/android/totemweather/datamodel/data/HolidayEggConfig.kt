/*
 * Holds nullable settings for a holiday animation: its type, show counts, interval, validity start
 * and end times, and icon URL.
 */
package com.hihonor.android.totemweather.datamodel.data

import androidx.annotation.Keep

@Keep
data class HolidayEggConfig(
    val animationType: Int?,
    val firstShowCount: Int?,
    val showIntervalCount: Int?,
    val validStartTime: Long?,
    val validEndTime: Long?,
    val iconImageUrl: String?
)
