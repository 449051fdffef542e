// Stand-in for com.hihonor.dlinstall.DownloadInstallV2Listener of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.dlinstall;

/** Stand-in for DownloadInstallV2Listener: only the members the app calls. */
public interface DownloadInstallV2Listener {
    void onDownloadFail(int a0, String a1, int a2, String a3);
    void onDownloadFail(int a0, String a1, int a2, String a3, int a4);
    void onDownloadPause(int a0, String a1);
    void onDownloadPause(int a0, String a1, long a2, long a3, int a4);
    void onDownloadProgress(int a0, String a1, long a2, long a3, float a4);
    void onDownloadProgress(int a0, String a1, long a2, long a3, float a4, int a5);
    void onDownloadStart(int a0, String a1);
    void onDownloadStart(int a0, String a1, long a2, long a3, int a4);
    void onDownloadSuccess(int a0, String a1);
    void onDownloadSuccess(int a0, String a1, int a2);
    void onDownloadWaiting(int a0, String a1);
    void onDownloadWaiting(int a0, String a1, long a2, long a3, int a4, int a5);
    void onInstallFail(int a0, String a1, int a2, String a3);
    void onInstallStart(int a0, String a1);
    void onInstallSuccess(int a0, String a1);
    void onServiceShutdown();
    void onTrafficDownload(int a0, String a1);
}
