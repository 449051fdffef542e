/*
 * Parcelable value for card rotation: a card type plus an optional OperationCardConfig and an
 * optional PlayRule. writeToParcel flattens them into one parcel, and CardRotationConfigCreator,
 * exposed as CREATOR, rebuilds the object.
 */
package com.hihonor.android.totemweather.datamodel.data.configvalue

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.hihonor.android.totemweather.CardRotationConfigCreator

@Keep
data class CardRotationPlayConfigValue(
    val cardType: String,
    val operationCardConfig: OperationCardConfig?,
    val playRule: PlayRule?
) : Parcelable {
    // 实现 Parcelable 方法
    override fun describeContents(): Int = 0

    /**
     * Write order is fixed: card type, then a marker and config fields, then a marker and rule
     * fields. The creator must read them in this same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cardType)
        operationCardConfig?.let {
            parcel.writeInt(1) // 写入1表示operationCardConfig非空
            it.writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0) // 写入0表示operationCardConfig为空
        }
        // The same 1/0 marker tells the reader whether rule fields follow.
        playRule?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR = CardRotationConfigCreator()
    }
}
