/*
 * Wraps the rule list read from the JSON key "rulelist"; the list may be null.
 */
package com.hihonor.android.totemweather.net.retrofit.mock

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Rules(@SerializedName("rulelist") val ruleList: List<Rule>?)
