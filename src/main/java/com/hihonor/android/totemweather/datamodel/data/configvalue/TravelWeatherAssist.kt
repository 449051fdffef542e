/*
 * Holds the two title lines, start and end times, main image URL and an integer display switch for
 * the travel weather service image, and lets the data pass between Android components as a
 * Parcelable. writeToParcel writes the six fields in a fixed order. The CREATOR, a
 * TravelWeatherAssistReader, is the object the platform uses to rebuild an instance, so it must
 * read fields in that same order. equals, hashCode and toString are written out by hand over these
 * fields.
 */
package com.hihonor.android.totemweather.datamodel.data.configvalue

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.hihonor.android.totemweather.TravelWeatherAssistReader

/**
 * 出游气象服务的图片数据bean
 *
 * @param titleLine1 第一行标题
 * @param titleLine2 第二行标题
 * @param startTime 活动开始日期
 * @param endTime 活动结束日期
 * @param mainImageUrl 主图URL
 * @param yoyoSuggestionDisplaySwitch YOYO建议展示开关
 */
@Keep
data class TravelWeatherAssist(
    val titleLine1: String,
    val titleLine2: String,
    val startTime: Long,
    val endTime: Long,
    val mainImageUrl: String,
    val yoyoSuggestionDisplaySwitch: Int
) : Parcelable {

    /**
     * Zero means the flattened form holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Two instances are equal only when all six fields match; the class check rejects null and
     * other types before the cast.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as TravelWeatherAssist
        if (titleLine1 != other.titleLine1) return false
        if (titleLine2 != other.titleLine2) return false
        if (startTime != other.startTime) return false
        if (endTime != other.endTime) return false
        if (mainImageUrl != other.mainImageUrl) return false
        return yoyoSuggestionDisplaySwitch == other.yoyoSuggestionDisplaySwitch
    }

    // startTime is mixed in twice
    override fun hashCode(): Int {
        var result = titleLine1.hashCode()
        result = 31 * result + titleLine2.hashCode()
        result = 31 * result + startTime.hashCode()
        result = 31 * result + startTime.hashCode()
        result = 31 * result + endTime.hashCode()
        result = 31 * result + mainImageUrl.hashCode()
        result = 31 * result + yoyoSuggestionDisplaySwitch
        return result
    }

    override fun toString(): String {
        return "TravelWeatherAssist(titleLine1='$titleLine1', titleLine2='$titleLine2', startTime=$startTime, " +
            "endTime=$endTime, mainImageUrl='$mainImageUrl', " +
            "yoyoSuggestionDisplaySwitch=$yoyoSuggestionDisplaySwitch)"
    }

    /**
     * The order is string, string, long, long, string, int; any reader must consume exactly this
     * sequence or the fields shift.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(titleLine1)
        parcel.writeString(titleLine2)
        parcel.writeLong(startTime)
        parcel.writeLong(endTime)
        parcel.writeString(mainImageUrl)
        parcel.writeInt(yoyoSuggestionDisplaySwitch)
    }

    /**
     * JvmField exposes CREATOR as a static field, which is where Parcelable lookups expect it.
     */
    companion object {
        @JvmField
        val CREATOR = TravelWeatherAssistReader()
    }
}
