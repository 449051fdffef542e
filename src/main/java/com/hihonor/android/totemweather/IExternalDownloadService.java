/*
 * Binder interface to an out-of-process download service. Callers start, pause, cancel or query
 * downloads described by an ExDownloadRequest, and register or unregister a RemoteDownloadCallback
 * under a string key; every call can throw RemoteException when the cross-process call fails.
 */
package com.hihonor.android.totemweather;

import android.os.IInterface;
import android.os.RemoteException;

import com.hihonor.gamecenter.externalservice.downloader.ExDownloadRequest;
import com.hihonor.gamecenter.externalservice.downloader.SimpleDownloadInfo;

public interface IExternalDownloadService extends IInterface {
    void cancelDownload(ExDownloadRequest exDownloadRequest) throws RemoteException;

    SimpleDownloadInfo queryDownloadInfo(ExDownloadRequest exDownloadRequest) throws RemoteException;

    /**
     * unregisterListener takes the same key and callback to remove a registration.
     */
    void registerListener(String key, RemoteDownloadCallback downloadCallback) throws RemoteException;

    void startDownload(ExDownloadRequest exDownloadRequest) throws RemoteException;

    void pauseDownload(ExDownloadRequest exDownloadRequest) throws RemoteException;

    void unregisterListener(String key, RemoteDownloadCallback downloadCallback) throws RemoteException;
}
