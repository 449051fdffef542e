/*
 * Holds a vote option's code and name, both nullable and defaulting to empty strings, filled by
 * Gson and copyable through clone or a Parcel.
 */
package com.hihonor.android.totemweather.datamodel.dto.vote

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.hihonor.android.totemweather.VoteOptionsCreator

@Keep
data class VoteOptions(
    @SerializedName("optionCode")
    var optionCode: String? = "", // 选项编码
    @SerializedName("optionName")
    var optionName: String? = "" // 投票选项
) : Cloneable,
    Parcelable {
    /**
     * Reads the two strings in the order writeToParcel writes them; readString may return null,
     * which the nullable properties accept.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    /**
     * The class implements Cloneable, so CloneNotSupportedException is not expected; it is turned
     * into an AssertionError rather than declared.
     */
    public override fun clone(): VoteOptions {
        try {
            val info = super.clone() as VoteOptions
            info.optionCode = this.optionCode
            info.optionName = this.optionName
            return info
        } catch (e: CloneNotSupportedException) {
            throw AssertionError()
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(optionCode)
        parcel.writeString(optionName)
    }

    /**
     * VoteOptionsCreator is what the platform calls to rebuild instances from a Parcel.
     */
    companion object {
        @JvmField
        val CREATOR = VoteOptionsCreator()
    }
}
