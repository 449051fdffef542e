/*
 * Holds a travel assistant banner: two texts, a start and end time, an image address and optional
 * tab info. Equality compares all six fields, and the hash folds them in declaration order with 31
 * as multiplier, where the nested tab info brings in its own value-based equality and hash.
 */
package com.hihonor.android.totemweather.datamodel.data.configvalue

import androidx.annotation.Keep

/**
 * 旅游助手本地广告
 * @property title 旅游助手标题
 * @property subTitle 旅游地点天气文本
 * @property startTime 广告起始时间
 * @property endTime 广告结束时间
 * @property mainImageUrl 广告banner图地址
 * @property secondPageTabInfo 二级页面tab栏文本和图标信息
 */
@Keep
data class TravelAssistant(
    val title: String,
    val subTitle: String,
    val startTime: Long,
    val endTime: Long,
    val mainImageUrl: String,
    val secondPageTabInfo: SecondPageTabInfo?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TravelAssistant) return false
        if (title != other.title) return false
        if (subTitle != other.subTitle) return false
        // Times are compared as raw Long values, so any two instants that differ make the objects
        // unequal.
        if (startTime != other.startTime) return false
        if (endTime != other.endTime) return false
        if (mainImageUrl != other.mainImageUrl) return false
        if (secondPageTabInfo != other.secondPageTabInfo) return false
        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + subTitle.hashCode()
        result = 31 * result + startTime.hashCode()
        result = 31 * result + endTime.hashCode()
        result = 31 * result + mainImageUrl.hashCode()
        // Missing tab info adds 0, so an object without tab info hashes as if that field were
        // zero.
        result = 31 * result + (secondPageTabInfo?.hashCode() ?: 0)
        return result
    }
}
