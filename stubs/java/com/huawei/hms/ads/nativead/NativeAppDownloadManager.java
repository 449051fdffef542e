// Stand-in for com.huawei.hms.ads.nativead.NativeAppDownloadManager of HMS ads, which no package registry serves; starts nothing.
package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.util.Log;

/**
 * Downloads the apps of native ads. The stand-in downloads nothing: the app of every ad is not installed,
 * its download progress is 0, and start, pause, resume and cancel change nothing.
 */
public class NativeAppDownloadManager {
    /** Status of an app that is not installed and not downloading. */
    public static final String STATUS_NOT_INSTALLED = "DOWNLOAD";

    private static final String TAG = "NativeAppDownloadManager";

    private static NativeAppDownloadManager instance;

    private AppDownloadListener appDownloadListener;

    private NativeAppDownloadManager() {
    }

    public static synchronized NativeAppDownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new NativeAppDownloadManager();
        }
        return instance;
    }

    public String getAppStatus(Context context, NativeAd nativeAd) {
        return STATUS_NOT_INSTALLED;
    }

    public int getDownloadProgress(Context context, NativeAd nativeAd) {
        return 0;
    }

    public void startDownload(Context context, NativeAd nativeAd) {
        Log.i(TAG, "no app download: nothing started");
    }

    public void pauseDownload(Context context, NativeAd nativeAd) {
        Log.i(TAG, "no app download: nothing to pause");
    }

    public void resumeDownload(Context context, NativeAd nativeAd) {
        Log.i(TAG, "no app download: nothing to resume");
    }

    /** Nothing is downloading, so there is nothing to cancel. */
    public boolean cancelDownload(Context context, NativeAd nativeAd) {
        return false;
    }

    public NativeAppDownloadManager setAppDownloadListener(AppDownloadListener listener) {
        this.appDownloadListener = listener;
        return this;
    }

    /** Download status and progress of ad apps; never called, since nothing downloads. */
    public interface AppDownloadListener {
        void onStatusChanged(String status, String packageName);

        void onDownloadProgress(int progress, String packageName);

        void onAppOpen(String adId, String uniqueId);
    }
}
