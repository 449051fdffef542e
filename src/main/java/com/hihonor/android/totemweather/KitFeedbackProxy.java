/*
 * Client-side Binder proxy that sends a Bundle and a callback binder to a remote feedback service
 * and reads back a boolean. sendFeedback and sendLog write the same parcel layout and differ only
 * in transaction code, 1 and 2. With flags 0 each transact blocks until the reply arrives.
 */
package com.hihonor.android.totemweather;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class KitFeedbackProxy implements IStateSink {
    public IBinder remote;

    public KitFeedbackProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    public boolean sendLog(Bundle bundle, RemoteServiceInterface remoteServiceInterface) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.hihonor.brain.kitservice.feedback.IKitFeedbackService");
            boolean z = false;
            // A 1 or 0 marker precedes the bundle so the remote side knows whether one follows; a
            // null bundle writes only the 0.
            if (bundle != null) {
                data.writeInt(1);
                bundle.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            // A null callback is written as a null binder rather than skipped, so the field order
            // stays fixed.
            data.writeStrongBinder(remoteServiceInterface != null ? remoteServiceInterface.asBinder() : null);
            this.remote.transact(2, data, reply, 0);
            // Rethrows any exception the remote side wrote into the reply before the result is
            // read.
            reply.readException();
            // Any nonzero int in the reply means true.
            if (reply.readInt() != 0) {
                z = true;
            }
            return z;
        } finally {
            // Both parcels are recycled even when transact or readException throws.
            reply.recycle();
            data.recycle();
        }
    }

    public boolean sendFeedback(Bundle bundle, RemoteServiceInterface remoteServiceInterface) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.hihonor.brain.kitservice.feedback.IKitFeedbackService");
            boolean z = false;
            if (bundle != null) {
                data.writeInt(1);
                bundle.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            data.writeStrongBinder(remoteServiceInterface != null ? remoteServiceInterface.asBinder() : null);
            this.remote.transact(1, data, reply, 0);
            reply.readException();
            if (reply.readInt() != 0) {
                z = true;
            }
            return z;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
