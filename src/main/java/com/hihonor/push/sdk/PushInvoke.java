/*
 * Defines the binder interface for sending one request to the push service. Proxy2 is the caller's
 * side: it writes each call into a Parcel and transacts it on the remote binder. A call carries
 * the package name, two bundles and an optional callback binder, and the remote end must read them
 * in this same order.
 */
package com.hihonor.push.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface PushInvoke extends IInterface {
    /**
     * Sends a request to the push service.
     */
    void invoke(HolidayFireAnimUtils request, DrawListener callback) throws RemoteException;

    abstract class Stub extends Binder implements PushInvoke {

        public static final int defaultCode = 0;

        public static class Proxy2 implements PushInvoke {
            public IBinder remote;

            public Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public void invoke(HolidayFireAnimUtils request, DrawListener callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.push.framework.aidl.IPushInvoke");
                    // Writes 1 ahead of the request fields, the usual AIDL marker for a non-null
                    // parcelable argument.
                    data.writeInt(1);
                    data.writeString(request.packageName);
                    data.writeBundle(request.bundle);
                    data.writeBundle(request.extras);
                    data.writeStrongBinder(callback != null ? (DrawListener.Stub) callback : null);
                    if (!remote.transact(1, data, reply, 0)) {
                        int code = Stub.defaultCode;
                    }
                    // Rethrows any exception the service wrote into the reply; the finally block
                    // recycles both parcels whether or not it throws.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
