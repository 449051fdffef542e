// Stand-in for com.huawei.appmarket.service.externalservice.distribution.download.IDownloadCallback of the app-market (AppGallery) service API, which no package registry serves; there is no market here.
package com.huawei.appmarket.service.externalservice.distribution.download;

import android.os.Binder;
import android.os.IInterface;
import android.os.IBinder;
import android.os.RemoteException;

/** The market's download-status callback, a binder interface. */
public interface IDownloadCallback extends IInterface {
    void refreshAppStatus(String packageName, int status, int progress, int errorCode) throws RemoteException;

    String getDownloadRegisterKey() throws RemoteException;

    /** Local binder side of the callback, implemented by the app. */
    abstract class Stub extends Binder implements IDownloadCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
