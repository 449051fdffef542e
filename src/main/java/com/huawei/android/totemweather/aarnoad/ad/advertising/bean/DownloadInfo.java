/*
 * Plain holder for an app download's name, package, type, progress and status, with no validation
 * or defaults beyond Java's, so ints read 0 and strings null until set.
 */
package com.huawei.android.totemweather.aarnoad.ad.advertising.bean;

import com.huawei.android.totemweather.aarnoad.security.NoProguard;

/**
 * 软件推荐广告bean
 *
 */
@NoProguard
public class DownloadInfo {
    /**
     * Stored as given; this class enforces no range on progress or any set of status values.
     */
    private int mProgress;
    private int mStatus;
    private String mAppName;
    private String mPackageName;
    private int mAppType;

    public String getAppName() {
        return mAppName;
    }

    public int getAppType() {
        return mAppType;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public int getProgress() {
        return mProgress;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setAppName(String appName) {
        mAppName = appName;
    }

    public void setAppType(int appType) {
        mAppType = appType;
    }

    public void setPackageName(String packageName) {
        mPackageName = packageName;
    }

    public void setProgress(int progress) {
        mProgress = progress;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

}
