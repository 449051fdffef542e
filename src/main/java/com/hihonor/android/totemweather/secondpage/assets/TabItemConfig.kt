/*
 * Describes one tab parsed from JSON by its name, index, tag and multi-language flag;
 * WeatherVendorTabConfig keys its map by the tag.
 */
package com.hihonor.android.totemweather.secondpage.assets

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TabItemConfig(
    @SerializedName("tabName") var tabName: String,
    @SerializedName("tabIndex") var tabIndex: Int,
    @SerializedName("tabTag") var tabTag: String,
    @SerializedName("multiLanguageEnable") var multiLanguageEnable: Boolean
)
