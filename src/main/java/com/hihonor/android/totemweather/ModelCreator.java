/*
 * Rebuilds objects that were sent through a Parcel, choosing the class by the type number fixed at
 * construction. createFromParcel and newArray switch on the same four numbers, so one creator
 * instance always serves a single class. Two classes build themselves from the parcel. For the
 * other two, this class reads the fields itself in the fixed order the parcel holds them. A type
 * outside the four makes both methods throw instead of returning null.
 */
package com.hihonor.android.totemweather;

import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.android.magicx.intelligence.suggestion.model.InitMotionEvent;
import com.hihonor.android.magicx.intelligence.suggestion.model.MotionEvent;
import com.hihonor.gamecenter.externalservice.downloader.SimpleDownloadInfo;
import com.hihonor.gamecenter.gcdownloadinstallservice.downloader.DownloadInfoTransfer;

/**
 * The parcel creator of several model classes, chosen by type: 1 InitMotionEvent, 2 MotionEvent,
 * 6 SimpleDownloadInfo, 7 DownloadInfoTransfer. Each type reads its fields in the order the
 * class's writeToParcel writes them.
 */
public final class ModelCreator implements Parcelable.Creator {
    private final int type;

    public ModelCreator(int type) {
        this.type = type;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        // This switch must keep the same cases as newArray's switch, or the two halves of the
        // creator disagree about which types exist.
        switch (this.type) {
            case 1:
                return new InitMotionEvent(parcel);
            case 2:
                return new MotionEvent(parcel);
            case 6:
                // Java evaluates arguments left to right, so the reads happen in the written
                // order: two strings, three ints, two longs, a float, then two strings. Swapping
                // two arguments of the same type would compile but put values in the wrong fields.
                return new SimpleDownloadInfo(parcel.readString(), parcel.readString(), parcel.readInt(),
                        parcel.readInt(), parcel.readInt(), parcel.readLong(), parcel.readLong(),
                        parcel.readFloat(), parcel.readString(), parcel.readString());
            case 7:
                return readDownloadInfoTransfer(parcel);
            default:
                throw new IllegalArgumentException("unknown parcel type " + this.type);
        }
    }

    /**
     * Parcel values carry no names, so the only link to the writer is position. Each local reads
     * the next value, and one read added, dropped or moved shifts every value after it.
     */
    private static DownloadInfoTransfer readDownloadInfoTransfer(Parcel parcel) {
        String appName = parcel.readString();
        String pkgName = parcel.readString();
        int versionCode = parcel.readInt();
        int oldVersionCode = parcel.readInt();
        int progress = parcel.readInt();
        int state = parcel.readInt();
        long totalSize = parcel.readLong();
        String downloadUrl = parcel.readString();
        long curSize = parcel.readLong();
        String workUUID = parcel.readString();
        int taskId = parcel.readInt();
        long downloadId = parcel.readLong();
        String imgUrl = parcel.readString();
        int appId = parcel.readInt();
        String sha256 = parcel.readString();
        String downloadPath = parcel.readString();
        int apkCount = parcel.readInt();
        String apksJson = parcel.readString();
        long apksTotalSize = parcel.readLong();
        float speed = parcel.readFloat();
        String errorCode = parcel.readString();
        String externalId = parcel.readString();
        String externalJson = parcel.readString();
        String diffDownloadUrl = parcel.readString();
        // The diff size follows its presence flag.
        Long diffSize = parcel.readInt() == 0 ? null : Long.valueOf(parcel.readLong());
        String diffSha256 = parcel.readString();
        String newApkSha256 = parcel.readString();
        int businessType = parcel.readInt();
        int companyType = parcel.readInt();
        int replacedUpType = parcel.readInt();
        return new DownloadInfoTransfer(appName, pkgName, versionCode, oldVersionCode, progress, state, totalSize,
                downloadUrl, curSize, workUUID, taskId, downloadId, imgUrl, appId, sha256, downloadPath, apkCount,
                apksJson, apksTotalSize, speed, errorCode, externalId, externalJson, diffDownloadUrl, diffSize,
                diffSha256, newApkSha256, businessType, companyType, replacedUpType);
    }

    @Override
    public Object[] newArray(int size) {
        // Same four cases as createFromParcel, so an array is typed to the class that this creator
        // unparcels.
        switch (this.type) {
            case 1:
                return new InitMotionEvent[size];
            case 2:
                return new MotionEvent[size];
            case 6:
                return new SimpleDownloadInfo[size];
            case 7:
                return new DownloadInfoTransfer[size];
            default:
                throw new IllegalArgumentException("unknown parcel type " + this.type);
        }
    }
}
