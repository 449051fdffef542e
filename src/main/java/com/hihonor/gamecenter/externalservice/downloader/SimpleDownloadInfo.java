/*
 * Parcelable snapshot of one download: app and package name, version code, progress, state, sizes,
 * speed and error details, written in a fixed order by writeToParcel for passing between
 * processes. Objects are filled by the constructor and read through getters, which exist for only
 * some fields. Equality and hashing use the names, version code, progress, state and total size
 * only. Two snapshots that differ only in speed, current size or error details are therefore
 * equal.
 */
package com.hihonor.gamecenter.externalservice.downloader;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.hihonor.android.totemweather.StringBuildLog;
import com.hihonor.android.totemweather.ModelCreator;

public final class SimpleDownloadInfo implements Parcelable {
    public static final Parcelable.Creator<SimpleDownloadInfo> CREATOR = new ModelCreator(6);
    private String appName;
    private long curSize;
    private String errorCode;
    private String errorMsg;
    private String pkgName;
    private int progress;
    private float speed;
    private int state;
    private long totalSize;
    private int versionCode;

    public SimpleDownloadInfo(String appName, String pkgName, int versionCode, int progress, int state, long totalSize,
            long curSize, float speed, String errorCode, String errorMsg) {
        this.appName = appName;
        this.pkgName = pkgName;
        this.versionCode = versionCode;
        this.progress = progress;
        this.state = state;
        this.totalSize = totalSize;
        this.curSize = curSize;
        this.speed = speed;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public final String getAppName() {
        return this.appName;
    }

    public final String getErrorCode() {
        return this.errorCode;
    }

    public final String getPkgName() {
        return this.pkgName;
    }

    public final int getProgress() {
        return this.progress;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public final int getState() {
        return this.state;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Field order here is the wire format: a reader must read the same ten values in exactly
        // this order and type, and an added field must go to both sides.
        parcel.writeString(this.appName);
        parcel.writeString(this.pkgName);
        parcel.writeInt(this.versionCode);
        parcel.writeInt(this.progress);
        parcel.writeInt(this.state);
        parcel.writeLong(this.totalSize);
        parcel.writeLong(this.curSize);
        parcel.writeFloat(this.speed);
        parcel.writeString(this.errorCode);
        parcel.writeString(this.errorMsg);
    }

    @Override
    public final boolean equals(Object obj) {
        // Any other type, null included, compares unequal, since Object.equals is identity and
        // cannot match an object of another class.
        if (!(obj instanceof SimpleDownloadInfo)) {
            return super.equals(obj);
        }
        SimpleDownloadInfo simpleDownloadInfo = (SimpleDownloadInfo) obj;
        return TextUtils.equals(this.appName, simpleDownloadInfo.appName)
                && TextUtils.equals(this.pkgName, simpleDownloadInfo.pkgName)
                && this.versionCode == simpleDownloadInfo.versionCode
                && this.progress == simpleDownloadInfo.progress
                && this.state == simpleDownloadInfo.state
                && this.totalSize == simpleDownloadInfo.totalSize;
    }

    @Override
    public final int hashCode() {
        // Uses the same six fields as equals, multiplying by 31 between steps, so equal objects
        // get equal hashes.
        int result = (this.appName == null ? 0 : this.appName.hashCode()) * 31;
        result = (((StringBuildLog.hashScaled(this.pkgName, result, 31) + this.versionCode) * 31 + this.progress) * 31
                + this.state) * 31;
        result = (Long.valueOf(this.totalSize).hashCode() + result) * 31;
        return result;
    }

    @Override
    public final String toString() {
        // Prints package and version joined by an underscore, plus progress, state, speed, error
        // code and current size.
        return "ExDownloadInfoTransfer(pkgVerName='" + (this.pkgName + "_" + this.versionCode) + "', progress=" + this.progress + ", state=" + this.state + ", speed=" + this.speed + " ,errorCode=" + this.errorCode + " ,curSize=" + this.curSize + ")";
    }
}
