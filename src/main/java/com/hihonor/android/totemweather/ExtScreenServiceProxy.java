/*
 * Client proxy that sends a Bundle and an optional callback binder to a remote service as
 * transaction code 1. The flag 1 is IBinder.FLAG_ONEWAY and there is no reply parcel, so the
 * caller does not wait for the service.
 */
package com.hihonor.android.totemweather;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class ExtScreenServiceProxy implements RemoteCallbackService
{
    private IBinder remote;

    ExtScreenServiceProxy(IBinder iBinder)
    {
        this.remote = iBinder;
    }

    @Override
    public final IBinder asBinder()
    {
        return this.remote;
    }

    @Override
    public final void dispatchResult(Bundle bundle, AdCallback2 iExtScreenCallBack) throws RemoteException
    {
        Parcel parcel = Parcel.obtain();
        try
        {
            parcel.writeInterfaceToken("com.hihonor.foldscreen.IExtScreenNotSupportService");
            // This 1 marks a present parcelable ahead of its data, so bundle must be non-null;
            // writeToParcel is called on it directly.
            parcel.writeInt(1);
            bundle.writeToParcel(parcel, 0);
            parcel.writeStrongBinder(iExtScreenCallBack != null ? iExtScreenCallBack.asBinder() : null);
            if (this.remote.transact(1, parcel, (Parcel) null, 1) || ExtScreenNotSupportStub.DEFAULT_VALUE <= -1) {}
        }
        finally
        {
            // Recycling in finally returns the pooled parcel even when transact throws.
            parcel.recycle();
        }
    }
}
