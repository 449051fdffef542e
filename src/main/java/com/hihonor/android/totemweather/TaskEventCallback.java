package com.hihonor.android.totemweather;

import com.hihonor.gamecenter.externalservice.downloader.SimpleDownloadInfo;

/**
 * Result callback of a game-center download task: the published download info on success,
 * or an error code with the package it concerns.
 */
public interface TaskEventCallback {
    void onSuccess(SimpleDownloadInfo info);

    void onError(int code, String pkgName);
}
