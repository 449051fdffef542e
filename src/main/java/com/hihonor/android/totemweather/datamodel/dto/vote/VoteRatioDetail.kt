/*
 * Holds one vote option's code, ratio and voted count; Gson fills it from JSON keys, and Android
 * passes it between components as a Parcelable.
 */
package com.hihonor.android.totemweather.datamodel.dto.vote

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.hihonor.android.totemweather.VoteRatioDetailCreator

@Keep
data class VoteRatioDetail(
    @SerializedName("optionCode")
    val optionCode: String,
    @SerializedName("ratio")
    val ratio: Int,
    @SerializedName("voted")
    var voted: Int = 0
) : Cloneable, Parcelable {

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    /**
     * Reads optionCode, ratio and voted in the same order that writeToParcel writes them; if the
     * two orders differ, the values come back in the wrong fields.
     */
    constructor(source: Parcel) : this(
        source.readString().toString(),
        source.readInt(),
        source.readInt()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(optionCode)
        writeInt(ratio)
        writeInt(voted)
    }

    companion object {
        @JvmField
        final val CREATOR: VoteRatioDetailCreator = VoteRatioDetailCreator()
    }
}
