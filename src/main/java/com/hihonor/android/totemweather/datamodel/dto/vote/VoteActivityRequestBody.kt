/*
 * Carries an optional list of strings for a vote request; null by default.
 */
package com.hihonor.android.totemweather.datamodel.dto.vote

import androidx.annotation.Keep

@Keep
data class VoteActivityRequestBody(
    val list: List<String>? = null
)
