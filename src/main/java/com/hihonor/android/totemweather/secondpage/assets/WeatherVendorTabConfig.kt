/*
 * Holds the tab list parsed from the JSON key TAB_CONFIG and exposes it through tabConfigMap as a
 * map from each tab's tag to its index and multi-language flag.
 */
package com.hihonor.android.totemweather.secondpage.assets

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class WeatherVendorTabConfig(@SerializedName("TAB_CONFIG") val mTabConfig: List<TabItemConfig>) {
    private var mTagConfigMap: MutableMap<String, Pair<Int, Boolean>>? = null

    private val tagConfigMap: MutableMap<String, Pair<Int, Boolean>>?
        get() {
            // An empty tab list skips building and returns mTagConfigMap instead.
            if (mTagConfigMap == null && (mTabConfig.isNotEmpty())) {
                val map = HashMap<String, Pair<Int, Boolean>>()
                for (itemConfig in mTabConfig) {
                    // A repeated tag keeps its last entry, so two "x" tabs at index 1 and 3 leave
                    // "x" mapped to (3, flag).
                    map[itemConfig.tabTag] = Pair(itemConfig.tabIndex, itemConfig.multiLanguageEnable)
                }
                return map
            }
            return mTagConfigMap
        }
    /**
     * Public read access that hands back whatever the private getter builds.
     */
    val tabConfigMap: MutableMap<String, Pair<Int, Boolean>>?
        get() = tagConfigMap

    companion object {
        private val TAG = "WeatherVendorTabConfig"
    }

}
