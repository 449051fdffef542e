/*
 * Holds one download request that crosses process boundaries as a Parcelable. writeToParcel and
 * the private Parcel constructor must keep the same field order: the seven constructor values
 * first, then extraInfo and notifyUser. Requests are identified only by pkgVerName, so equals and
 * hashCode ignore every other field.
 */
package com.hihonor.gamecenter.externalservice.downloader

import android.os.Parcel
import android.os.Parcelable

/**
 * 第三方服务使用对象
 * pkgVerName 包名和版本号：packageName_version_code
 * externalId 第三方标识
 */
class ExDownloadRequest(
    pkgName: String,
    versionCode: Int,
    downloadInWifi: Boolean,
    externalId: String,
    externalJson: String,
    downloadType: String?,
    trackingParameter: String?
) : Parcelable {

    var pkgName: String = pkgName
        set
    var versionCode: Int = versionCode
        set
    var externalId: String = externalId
        set
    var trackingParameter: String? = trackingParameter
        set
    var externalJson: String = externalJson
        set
    var downloadType: String? = downloadType
        set
    var downloadInWifi: Boolean = downloadInWifi
        set

    /** Extra information for the download service; set by ExDownloadClient when it has some. */
    var extraInfo: String? = null

    /** Whether the download service notifies the user about this download. */
    var notifyUser: Boolean = false

    /**
     * Joins the package name and version code with an underscore: pkgName "com.a" with versionCode
     * 5 gives "com.a_5".
     */
    val pkgVerName: String
        get() {
            return this.pkgName + "_" + this.versionCode
        }

    /**
     * Reads in writeToParcel's order; a null string for a non-null field becomes "", and a stored
     * 1 means true.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString() ?: "", parcel.readInt(), parcel.readInt() == 1,
        parcel.readString() ?: "", parcel.readString() ?: "", parcel.readString(),
        parcel.readString()
    ) {
        extraInfo = parcel.readString()
        notifyUser = parcel.readInt() == 1
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pkgName)
        parcel.writeInt(versionCode)
        parcel.writeInt(if (downloadInWifi) 1 else 0)
        parcel.writeString(externalId)
        parcel.writeString(externalJson)
        parcel.writeString(downloadType)
        parcel.writeString(trackingParameter)
        parcel.writeString(extraInfo)
        parcel.writeInt(if (notifyUser) 1 else 0)
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        // Requires the exact same class, so null returns false; two requests with the same name
        // and version but a different externalId or downloadType count as equal.
        if (ExDownloadRequest::class.java != other?.javaClass) {
            return false
        }
        other as ExDownloadRequest
        return this.pkgVerName == other.pkgVerName
    }

    override fun hashCode(): Int {
        return pkgVerName.hashCode()
    }

    override fun toString(): String {
        // Shows only pkgVerName and downloadType.
        return "ExDownloadRequest(pkgVerName='$pkgVerName', downloadType='$downloadType')"
    }

    /**
     * Named CREATOR so the Android Parcelable framework finds it as the static creator field.
     */
    companion object CREATOR : Parcelable.Creator<ExDownloadRequest> {
        override fun createFromParcel(parcel: Parcel): ExDownloadRequest {
            return ExDownloadRequest(parcel)
        }

        override fun newArray(size: Int): Array<ExDownloadRequest?> {
            return arrayOfNulls(size)
        }
    }

}
