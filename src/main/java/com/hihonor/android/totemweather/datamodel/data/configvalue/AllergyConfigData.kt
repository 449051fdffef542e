package com.hihonor.android.totemweather.datamodel.data.configvalue

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 过敏配置文件
 *
 */
@Keep
data class AllergyConfigData(
    @SerializedName(value = "configList")
    var list: List<AllergyConfigElement>?,
)
