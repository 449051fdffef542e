package com.hihonor.android.totemweather.datamodel.data

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * UserProtectGroupsBean
 *
 */
@Keep
data class UserProtectGroupsBean(
    @SerializedName("configList")
    val configList: List<ListBean>
)
