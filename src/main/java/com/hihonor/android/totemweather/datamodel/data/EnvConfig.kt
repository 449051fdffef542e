/*
 * Mutable environment name and pro flag, defaulting to empty and false, with a readable toString.
 */
package com.hihonor.android.totemweather.datamodel.data

import androidx.annotation.Keep

@Keep
data class EnvConfig(
    var env: String = "",
    var enablePro: Boolean = false,
) {
    override fun toString(): String {
        return "EnvConfig(env='$env', enablePro=$enablePro)"
    }
}
