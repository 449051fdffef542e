package com.hihonor.android.totemweather;

import android.content.Context;

import com.hihonor.gamecenter.externalservice.downloader.SimpleDownloadInfo;

/**
 * Every method except init dereferences impl, so init must run first or they throw
 * NullPointerException.
 */
public final class GameCenterDownloadImpl {
    private ExDownloadClient impl;

    /**
     * The download set-up is process-wide: only the first set-up is kept (WeatherApplication
     * normally makes it first), with the shortest sync delay the install tasks allow. The client
     * then binds to the game center's download service.
     */
    public final void init(Context context, boolean debug) {
        ErrorLog.logDebugObject("GameCenterDownloadImpl", "init debug=" + debug);
        GcDownloadInstaller.init(debug, 10000L);
        ExDownloadClient client = new ExDownloadClient();
        this.impl = client;
        client.initClient();
    }

    public final void addCallBack(String tag, TaskEventCallback callback) {
        ErrorLog.logDebugObject("GameCenterDownloadImpl", "addCallBack");
        this.impl.registerCallback(tag, callback);
    }

    public final void start(boolean supportTel, String packageName, String appInfo, String extraInfo) {
        ErrorLog.logDebugObject("GameCenterDownloadImpl", "start supportTel=" + supportTel);
        // Action code 5 with supportTel, otherwise 1. Pause sends 2.
        this.impl.handleDownload(packageName, supportTel ? 5 : 1, appInfo, extraInfo);
    }

    public final SimpleDownloadInfo findDownloadInfo(String packageName) {
        ErrorLog.logDebugObject("GameCenterDownloadImpl", "findDownloadInfo");
        return this.impl.findDownloadInfo(packageName);
    }

    public final void pause(String packageName, String appInfo, String extraInfo) {
        ErrorLog.logDebugObject("GameCenterDownloadImpl", "pause");
        this.impl.handleDownload(packageName, 2, appInfo, extraInfo);
    }

    public final void removeCallBack(String tag) {
        ErrorLog.logDebugObject("GameCenterDownloadImpl", "removeCallBack");
        this.impl.unregisterCallback(tag);
    }
}
