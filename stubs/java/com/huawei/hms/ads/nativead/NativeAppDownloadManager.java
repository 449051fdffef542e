// Stand-in for com.huawei.hms.ads.nativead.NativeAppDownloadManager of the SDK, which no package registry serves; no network, no ads.
package com.huawei.hms.ads.nativead;

/** Stand-in for NativeAppDownloadManager: only the members the app calls. */
public class NativeAppDownloadManager {
    public boolean cancelDownload(android.app.Activity a0, com.huawei.hms.ads.nativead.NativeAd a1) {
        return false;
    }
    public Object getAppStatus(android.app.Activity a0, com.huawei.hms.ads.nativead.NativeAd a1) {
        return null;
    }
    public Object getDownloadProgress(android.app.Activity a0, com.huawei.hms.ads.nativead.NativeAd a1) {
        return null;
    }
    public static void getInstance(android.app.Activity a0) {
    }
    public static Object getInstance(android.content.Context a0) {
        return null;
    }
    public void pauseDownload(android.app.Activity a0, com.huawei.hms.ads.nativead.NativeAd a1) {
    }
    public void resumeDownload(android.app.Activity a0, com.huawei.hms.ads.nativead.NativeAd a1) {
    }
    public Object setAppDownloadListener(Object a0) {
        return null;
    }
    public void startDownload(android.app.Activity a0, com.huawei.hms.ads.nativead.NativeAd a1) {
    }
    public static class AppDownloadListener {
        public void onAppOpen(String a0, String a1) {
        }
        public void onDownloadProgress(int a0, String a1) {
        }
        public void onStatusChanged(String a0, String a1) {
        }
    }
}
