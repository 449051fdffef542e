package com.hihonor.android.totemweather;

import com.hihonor.gamecenter.externalservice.downloader.SimpleDownloadInfo;

/**
 * Receives the game center download service's events for one package, or for all of them as the
 * global callback of RemoteDownloadCallback.
 */
public interface TaskEventCallback {
    /** The service published new download info. */
    void onSuccess(SimpleDownloadInfo info);

    /** The service reported an error code for the package. */
    void onError(int code, String pkgName);
}
