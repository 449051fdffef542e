/*
 * Mutable location settings holding Wi-Fi and cell accuracy values plus a timeout.
 */
package com.hihonor.android.totemweather.datamodel.data.configvalue

import androidx.annotation.Keep

@Keep
data class LocationConfigParam(
    var wifiLocationAccuracy: Int,
    var cellLocationAccuracy: Int,
    var locationTimeout: Long
)
