package com.hihonor.android.totemweather;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.hihonor.gamecenter.externalservice.downloader.ExDownloadRequest;
import com.hihonor.gamecenter.externalservice.downloader.SimpleDownloadInfo;

/**
 * Client side of the game center's download service (DownloadServiceStub.asInterface wraps a
 * remote binder in it). Each call is one binder transaction in the AIDL layout: the interface
 * token, a presence flag before each parcelable, listeners as binders; the codes number the
 * methods in IExternalDownloadService's declaration order from 1, as AIDL numbers them.
 */
final class DownloadServiceProxy implements IExternalDownloadService {
    private static final String DESCRIPTOR = "com.hihonor.gamecenter.externalservice.IDownloadService";

    private final IBinder remote;

    DownloadServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void cancelDownload(ExDownloadRequest request) throws RemoteException {
        call(1, request, null, null);
    }

    @Override
    public SimpleDownloadInfo queryDownloadInfo(ExDownloadRequest request) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            writeRequest(data, request);
            remote.transact(2, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0 ? SimpleDownloadInfo.CREATOR.createFromParcel(reply) : null;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void registerListener(String key, RemoteDownloadCallback callback) throws RemoteException {
        call(3, null, key, callback);
    }

    @Override
    public void startDownload(ExDownloadRequest request) throws RemoteException {
        call(4, request, null, null);
    }

    @Override
    public void pauseDownload(ExDownloadRequest request) throws RemoteException {
        call(5, request, null, null);
    }

    @Override
    public void unregisterListener(String key, RemoteDownloadCallback callback) throws RemoteException {
        call(6, null, key, callback);
    }

    /** A call without result: a request, or a key and listener. */
    private void call(int code, ExDownloadRequest request, String key, RemoteDownloadCallback callback)
            throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            if (code == 3 || code == 6) {
                data.writeString(key);
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            } else {
                writeRequest(data, request);
            }
            remote.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    private static void writeRequest(Parcel data, ExDownloadRequest request) {
        if (request != null) {
            data.writeInt(1);
            request.writeToParcel(data, 0);
        } else {
            data.writeInt(0);
        }
    }
}
