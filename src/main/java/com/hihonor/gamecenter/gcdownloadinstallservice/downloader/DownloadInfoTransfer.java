/*
 * Parcelable record of one download and install task, carrying app identity, versions, progress
 * and state, sizes, URLs, checksums, APK count and JSON, external references, diff URL, size and
 * checksums, and type codes. writeToParcel emits all thirty fields in declaration order, with a
 * presence flag ahead of the nullable diff size. Equality and hashing cover eleven fields: names,
 * version code, progress, state, total size, download URL, current size, task id, SHA-256 and APK
 * count. The old version code, speed, error code, paths and diff fields do not affect them.
 */
package com.hihonor.gamecenter.gcdownloadinstallservice.downloader;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.hihonor.android.totemweather.StringBuildLog;
import com.hihonor.android.totemweather.ModelCreator;

public final class DownloadInfoTransfer implements Parcelable {
    public static final Parcelable.Creator<DownloadInfoTransfer> CREATOR = new ModelCreator(7);
    private String appName;
    private String pkgName;
    private int versionCode;
    private int oldVersionCode;
    private int progress;
    private int state;
    private long totalSize;
    private String downloadUrl;
    private long curSize;
    private String workUUID;
    private int taskId;
    private long downloadId;
    private String imgUrl;
    private int appId;
    private String sha256;
    private String downloadPath;
    private int apkCount;
    private String apksJson;
    private long apksTotalSize;
    private float speed;
    private String errorCode;
    private String externalId;
    private String externalJson;
    private String diffDownloadUrl;
    /**
     * The only boxed field, so it can be null; null and a size of 0 are distinct on the wire.
     */
    private Long diffSize;
    private String diffSha256;
    private String newApkSha256;
    private int businessType;
    private int companyType;
    private int replacedUpType;

    public DownloadInfoTransfer(String appName, String pkgName, int versionCode, int oldVersionCode, int progress,
            int state, long totalSize, String downloadUrl, long curSize, String workUUID, int taskId, long downloadId,
            String imgUrl, int appId, String sha256, String downloadPath, int apkCount, String apksJson,
            long apksTotalSize, float speed, String errorCode, String externalId, String externalJson,
            String diffDownloadUrl, Long diffSize, String diffSha256, String newApkSha256, int businessType,
            int companyType, int replacedUpType) {
        // Stores every argument as given; no field is checked or defaulted.
        this.appName = appName;
        this.pkgName = pkgName;
        this.versionCode = versionCode;
        this.oldVersionCode = oldVersionCode;
        this.progress = progress;
        this.state = state;
        this.totalSize = totalSize;
        this.downloadUrl = downloadUrl;
        this.curSize = curSize;
        this.workUUID = workUUID;
        this.taskId = taskId;
        this.downloadId = downloadId;
        this.imgUrl = imgUrl;
        this.appId = appId;
        this.sha256 = sha256;
        this.downloadPath = downloadPath;
        this.apkCount = apkCount;
        this.apksJson = apksJson;
        this.apksTotalSize = apksTotalSize;
        this.speed = speed;
        this.errorCode = errorCode;
        this.externalId = externalId;
        this.externalJson = externalJson;
        this.diffDownloadUrl = diffDownloadUrl;
        this.diffSize = diffSize;
        this.diffSha256 = diffSha256;
        this.newApkSha256 = newApkSha256;
        this.businessType = businessType;
        this.companyType = companyType;
        this.replacedUpType = replacedUpType;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // All thirty values go out in declaration order; the reader must take them in exactly this
        // order and type, so adding, removing or reordering a field must be mirrored there.
        parcel.writeString(this.appName);
        parcel.writeString(this.pkgName);
        parcel.writeInt(this.versionCode);
        parcel.writeInt(this.oldVersionCode);
        parcel.writeInt(this.progress);
        parcel.writeInt(this.state);
        parcel.writeLong(this.totalSize);
        parcel.writeString(this.downloadUrl);
        parcel.writeLong(this.curSize);
        parcel.writeString(this.workUUID);
        parcel.writeInt(this.taskId);
        parcel.writeLong(this.downloadId);
        parcel.writeString(this.imgUrl);
        parcel.writeInt(this.appId);
        parcel.writeString(this.sha256);
        parcel.writeString(this.downloadPath);
        parcel.writeInt(this.apkCount);
        parcel.writeString(this.apksJson);
        parcel.writeLong(this.apksTotalSize);
        parcel.writeFloat(this.speed);
        parcel.writeString(this.errorCode);
        parcel.writeString(this.externalId);
        parcel.writeString(this.externalJson);
        parcel.writeString(this.diffDownloadUrl);
        // Nullable diff size is written with a presence flag.
        Long l = this.diffSize;
        // The reader takes the int first and reads the long only when the int is 1; 0 stands for
        // null.
        if (l != null) {
            parcel.writeInt(1);
            parcel.writeLong(l.longValue());
        } else {
            parcel.writeInt(0);
        }
        parcel.writeString(this.diffSha256);
        parcel.writeString(this.newApkSha256);
        parcel.writeInt(this.businessType);
        parcel.writeInt(this.companyType);
        parcel.writeInt(this.replacedUpType);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof DownloadInfoTransfer)) {
            // Any other type, null included, compares unequal, because Object.equals is identity.
            return super.equals(obj);
        }
        DownloadInfoTransfer downloadInfoTransfer = (DownloadInfoTransfer) obj;
        // String fields compare by content through TextUtils.equals, which treats two nulls as
        // equal.
        return TextUtils.equals(this.appName, downloadInfoTransfer.appName)
                && TextUtils.equals(this.pkgName, downloadInfoTransfer.pkgName)
                && this.versionCode == downloadInfoTransfer.versionCode
                && this.progress == downloadInfoTransfer.progress
                && this.state == downloadInfoTransfer.state
                && this.totalSize == downloadInfoTransfer.totalSize
                && TextUtils.equals(this.downloadUrl, downloadInfoTransfer.downloadUrl)
                && this.curSize == downloadInfoTransfer.curSize
                && this.taskId == downloadInfoTransfer.taskId
                && TextUtils.equals(this.sha256, downloadInfoTransfer.sha256)
                && this.apkCount == downloadInfoTransfer.apkCount;
    }

    @Override
    public final int hashCode() {
        // Folds the same eleven fields as equals in the same order, multiplying by 31 between
        // steps, so equal objects get equal hashes; apkCount, the last, is added without a final
        // multiply.
        int result = (this.appName == null ? 0 : this.appName.hashCode()) * 31;
        result = (((StringBuildLog.hashScaled(this.pkgName, result, 31) + this.versionCode) * 31 + this.progress) * 31
                + this.state) * 31;
        // A Long hash is (int)(v ^ (v >>> 32)), so a size below 2^31, e.g. 1048576, hashes to
        // itself.
        result = (Long.valueOf(this.totalSize).hashCode() + result) * 31;
        result = StringBuildLog.hashScaled(this.downloadUrl, result, 31);
        result = (Long.valueOf(this.curSize).hashCode() + result) * 31;
        // An Integer's hash is the value itself, so this adds taskId directly.
        result = (Integer.valueOf(this.taskId).hashCode() + result) * 31;
        result = StringBuildLog.hashScaled(this.sha256, result, 31);
        return result + this.apkCount;
    }

    @Override
    public final String toString() {
        // Prints package and version joined by an underscore, plus progress, state, speed and
        // error code; sizes, URLs and checksums are left out.
        return "DownloadTransfer(pkgVerName='" + (this.pkgName + "_" + this.versionCode) + "', progress=" + this.progress + ", state=" + this.state + ", speed=" + this.speed + " ,errorCode=" + this.errorCode + ")";
    }
}
