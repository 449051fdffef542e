package com.hihonor.android.totemweather.datamodel.data

import androidx.annotation.Keep

/**
 * UserDmpLifeSugRequestBody Bean
 *
 */
@Keep
data class UserDmpLifeSugRequestBody(
    val userMarkType: String? = null,
    val userMarkValue: String? = null,
    val sceneIds: List<Int>
)
