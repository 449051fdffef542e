/*
 * Holds one day's forecast entry, with equality and hashing based on its data fields, excluding
 * enabled.
 */
package com.hihonor.android.totemweather

import java.util.TimeZone

class DailyContentBean {
    var dayIndex = 0
    var weatherCode = 0
    var sunTime: Long = 0
    var text = ""
    var maxTemp = 0.0f
    var minTemp = 0.0f
    var hourlyItems: List<Any>? = null
    var timeStamp: Long = 0
    var timeZone: TimeZone? = null

    /**
     * Enabled takes no part in equals or hashCode, so two beans that differ only here are equal.
     */
    var enabled = true

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as DailyContentBean
        if (dayIndex != other.dayIndex) return false
        // Temperatures are compared as primitive floats, so a NaN maxTemp or minTemp makes a bean
        // unequal even to an identical copy.
        if (maxTemp != other.maxTemp) return false
        if (weatherCode != other.weatherCode) return false
        if (text != other.text) return false
        if (sunTime != other.sunTime) return false
        if (minTemp != other.minTemp) return false
        // List equality compares the hourly items element by element, and two null lists count as
        // equal.
        if (hourlyItems != other.hourlyItems) return false
        if (timeStamp != other.timeStamp) return false
        if (timeZone != other.timeZone) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash is built from the same fields as equals, each folded in with the multiplier 31.
        var result = dayIndex.hashCode()
        result = 31 * result + maxTemp.hashCode()
        result = 31 * result + weatherCode
        result = 31 * result + text.hashCode()
        result = 31 * result + sunTime.hashCode()
        result = 31 * result + minTemp.hashCode()
        result = 31 * result + (hourlyItems?.hashCode() ?: 0)
        result = 31 * result + timeStamp.hashCode()
        result = 31 * result + (timeZone?.hashCode() ?: 0)
        return result
    }
}
