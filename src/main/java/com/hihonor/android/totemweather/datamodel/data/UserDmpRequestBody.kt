/*
 * Holds a request body with a scene id defaulting to 1 and optional, null-by-default user mark
 * type and value.
 */
package com.hihonor.android.totemweather.datamodel.data

import androidx.annotation.Keep

@Keep
data class UserDmpRequestBody(
    val sceneId: Int = 1,
    val userMarkType: String? = null,
    val userMarkValue: String? = null
)
