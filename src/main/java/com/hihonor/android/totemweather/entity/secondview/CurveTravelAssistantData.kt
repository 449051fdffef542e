/*
 * Holds one curve point with a city name, its info text and two icon values.
 */
package com.hihonor.android.totemweather.entity.secondview

data class CurveTravelAssistantData(
    var itemX: Int,
    var itemY: Int,
    var cityName: String,
    var info: String,
    var weatherIcon: Int,
    var clothingIndexIcon: Int,
    var obsDate: Long = 0
)
