package com.hihonor.android.totemweather.entity.secondview

/**
 * 二级页 日出日落 对象
 *
 */
data class SecondSunTableInfo(
    val tableStrong: String,
    val tableThin: String
)
