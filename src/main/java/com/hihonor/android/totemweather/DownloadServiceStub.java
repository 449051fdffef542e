/*
 * A Binder base class for the external download service. asInterface returns the implementation in
 * this process when the binder has one registered under the service descriptor. Otherwise it wraps
 * the remote binder in a DownloadServiceProxy.
 */
package com.hihonor.android.totemweather;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class DownloadServiceStub extends Binder implements IExternalDownloadService {
    public static final int TRANSACTION_CODE = 0;

    public static IExternalDownloadService asInterface(IBinder iBinder) {
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.hihonor.gamecenter.externalservice.IDownloadService");
        return (queryLocalInterface == null || !(queryLocalInterface instanceof IExternalDownloadService)) ? new DownloadServiceProxy(iBinder) : (IExternalDownloadService) queryLocalInterface;
    }
}
