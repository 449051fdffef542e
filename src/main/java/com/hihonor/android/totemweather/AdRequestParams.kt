package com.hihonor.android.totemweather

/**
 * One ad request of the secondary page: the tab and sub tab asking, the ad position on that tab,
 * and the name of the caller that made the request.
 */
data class AdRequestParams @JvmOverloads constructor(
    val tabTag: String,
    val secondTabTag: String = "",
    var adPos: String = "",
    val from: String = ""
) {
    /** The ad slot: tab, sub tab and position. Ads are cached and blacklisted under this key. */
    fun fullKey(): String = "$tabTag-$secondTabTag-$adPos"

    /** The slot plus the caller, so one caller's repeated request can be told from another's. */
    fun requestTag(): String = "${fullKey()}-$from"

    /** The tab tag that ad-not-shown reports are matched against the ad config with. */
    fun buildReportParams(): String = tabTag
}
