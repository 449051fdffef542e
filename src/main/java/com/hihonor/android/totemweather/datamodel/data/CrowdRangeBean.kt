/*
 * Maps a Gson record pairing a scene id with its user groups string, both non-null.
 */
package com.hihonor.android.totemweather.datamodel.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CrowdRangeBean(
    @SerializedName("sceneId")
    val sceneId: Int,
    @SerializedName("userGroups")
    val userGroups: String
)
