/*
 * Carries one app download request, with full and diff package data, as a Parcelable so it can
 * pass between processes or components. Identity rests only on package name plus version code, so
 * equals, hashCode and buildPkgVersionKey agree. writeToParcel and CREATOR.createFromParcel must
 * write and read the fields in the same order and encoding.
 */
package com.hihonor.gamecenter.gcdownloadinstallservice.downloader

import android.os.Parcel
import android.os.Parcelable

class DownloadRequest (
    private var appName: String,
    private var pkgName: String,
    private var versionCode: Int,
    private var urls: Array<String?>?,
    private var fileSizes: LongArray?,
    private var downloadInWifi: Boolean,
    private var imgUrl: String,
    private var appId: Int,
    private var sha256: String,
    private var externalId: String,
    private var externalJson: String,
    private var diffDownloadUrl: String?,
    private var diffSize: Long?,
    private var diffSha256: String?,
    private var newApkSha256: String?,
    private var businessType: Int,
    private var companyType: Int,
    private var replacedUpType: Int,
) : Parcelable {

    /**
     * Joins package name and version code with an underscore: pkgName "com.x" with versionCode 12
     * gives "com.x_12". This key is the sole basis of equality and hashing.
     */
    fun buildPkgVersionKey(): String {
        return "$pkgName" + "_" + "$versionCode"
    }

    override fun equals(other: Any?): Boolean {
        // A null other has a null javaClass, so null and other classes compare unequal. Two
        // requests with different URLs or sizes but the same key are equal.
        if (DownloadRequest::class.java != other?.javaClass) return false
        val otherRequest = other as DownloadRequest
        val otherPkgVerName = otherRequest.buildPkgVersionKey()
        return buildPkgVersionKey() == otherPkgVerName
    }

    override fun hashCode(): Int {
        return buildPkgVersionKey().hashCode()
    }

    override fun toString(): String {
        return "DownloadRequest(appName=$appName, pkgName=$pkgName, versionCode=$versionCode, urls=${urls.contentToString()}, fileSizes=${fileSizes.contentToString()}, downloadInWifi=$downloadInWifi, imgUrl=$imgUrl, appId=$appId, sha256=$sha256, externalId=$externalId, externalJson=$externalJson, diffDownloadUrl=$diffDownloadUrl, diffSize=$diffSize, diffSha256=$diffSha256, newApkSha256=$newApkSha256, businessType=$businessType, companyType=$companyType, replacedUpType=$replacedUpType)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(appName)
        parcel.writeString(pkgName)
        parcel.writeInt(versionCode)
        parcel.writeStringArray(urls)
        parcel.writeLongArray(fileSizes)
        // Booleans go as 1 or 0, and the reader treats any positive int as true.
        parcel.writeInt(if (downloadInWifi) 1 else 0)
        parcel.writeString(imgUrl)
        parcel.writeInt(appId)
        parcel.writeString(sha256)
        parcel.writeString(externalId)
        parcel.writeString(externalJson)
        parcel.writeString(diffDownloadUrl)
        // The nullable Long is written as a presence flag: 1 followed by the value, or a lone 0.
        // createFromParcel reads it back with the matching check.
        diffSize?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(diffSha256)
        parcel.writeString(newApkSha256)
        parcel.writeInt(businessType)
        parcel.writeInt(companyType)
        parcel.writeInt(replacedUpType)
    }

    companion object CREATOR : Parcelable.Creator<DownloadRequest> {
        /**
         * Reads fields in exactly the writeToParcel order. The !! on each non-null String relies
         * on the writer having sent a non-null value there, and throws otherwise.
         */
        override fun createFromParcel(parcel: Parcel) = DownloadRequest(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.createStringArray(),
            parcel.createLongArray(),
            parcel.readInt() > 0,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            if (parcel.readInt() == 1) parcel.readLong() else null,
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt()
        )

        override fun newArray(size: Int) = arrayOfNulls<DownloadRequest>(size)
    }
}
