package com.hihonor.android.totemweather;

import android.content.Context;

import com.hihonor.gamecenter.externalservice.downloader.SimpleDownloadInfo;

/**
 * Every method except init dereferences impl, so init must run first or they throw
 * NullPointerException.
 */
public final class GameCenterDownloadImpl {
    private DownloadManager impl;

    public final void init(Context context, boolean debug) {
        ErrorLog.logDebugObject("GameCenterDownloadImpl", "init debug=" + debug);
        DownloadConfig config = new DownloadConfig();
        config.setDebug(debug);
        config.prepare();
        DownloadManager manager = new DownloadManager(config);
        this.impl = manager;
        // Each init builds its own manager, but only the first becomes the shared instance. The
        // app context is overwritten on every call.
        synchronized (DownloadManager.LOCK) {
            // the first manager created becomes the shared instance
            if (DownloadManager.getInstance() == null) {
                DownloadManager.setInstance(manager);
            }
            DownloadEnv.appContext = context;
        }
    }

    public final void addCallBack(String tag, TaskEventCallback callback) {
        ErrorLog.logDebugObject("GameCenterDownloadImpl", "addCallBack");
        this.impl.addCallBack(tag, callback);
    }

    public final void start(boolean supportTel, String packageName, String appInfo, String extraInfo) {
        ErrorLog.logDebugObject("GameCenterDownloadImpl", "start supportTel=" + supportTel);
        // Action code 5 with supportTel, otherwise 1. Pause sends 2.
        this.impl.sendAction(packageName, supportTel ? 5 : 1, appInfo, extraInfo);
    }

    public final SimpleDownloadInfo findDownloadInfo(String packageName) {
        ErrorLog.logDebugObject("GameCenterDownloadImpl", "findDownloadInfo");
        return this.impl.findDownloadInfo(packageName);
    }

    public final void pause(String packageName, String appInfo, String extraInfo) {
        ErrorLog.logDebugObject("GameCenterDownloadImpl", "pause");
        this.impl.sendAction(packageName, 2, appInfo, extraInfo);
    }

    public final void removeCallBack(String tag) {
        ErrorLog.logDebugObject("GameCenterDownloadImpl", "removeCallBack");
        this.impl.removeCallBack(tag);
    }
}
