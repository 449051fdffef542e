/*
 * Parcelable operation card content: image URL, text, and push begin/end dates and times, all as
 * nullable strings. CardRotationPlayConfigValue writes these six strings after its non-null
 * marker, and OperationCardConfigCreator, exposed as CREATOR, reads them back.
 */
package com.hihonor.android.totemweather.datamodel.data.configvalue

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.hihonor.android.totemweather.OperationCardConfigCreator

@Keep
data class OperationCardConfig(
    val imgUrl: String? = "",
    val text: String? = "",
    val pushBeginDate: String?,
    val pushEndDate: String?,
    val pushBeginTime: String?,
    val pushEndTime: String?
):Parcelable{
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Null fields are written as null entries, which Parcel.readString returns as null rather
        // than the default empty string.
        parcel.apply {
            writeString(imgUrl)
            writeString(text)
            writeString(pushBeginDate)
            writeString(pushEndDate)
            writeString(pushBeginTime)
            writeString(pushEndTime)
        }
    }

    companion object {
        @JvmField
        val CREATOR = OperationCardConfigCreator()
    }
}
