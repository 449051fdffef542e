/*
 * Defines the binder contract through which a weather request's outcome is delivered to a
 * listener, possibly in another process. The Stub turns incoming transactions back into
 * onRequestSuccess or onRequestFail calls, and its Proxy turns those calls into transactions on a
 * remote binder. Both sides write the same parcel layout: the interface token first, then an int
 * presence flag, then the WeatherTaskInfo when the flag is nonzero. Changing the order on one side
 * only would make the other side misread every call.
 */
package com.hihonor.android.totemweather.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.hihonor.android.totemweather.entity.WeatherTaskInfo;

/**
 * Binder interface through which the weather service tells a listener (possibly in another
 * process) that a weather request finished, successfully or not. The transaction codes and the
 * descriptor must match on both sides.
 */
public interface OnWeatherRequestListener extends IInterface {
    void onRequestSuccess(WeatherTaskInfo taskInfo) throws RemoteException;

    void onRequestFail(WeatherTaskInfo taskInfo) throws RemoteException;

    /**
     * Listener side: unmarshals the incoming calls and forwards them.
     */
    abstract class Stub extends Binder implements OnWeatherRequestListener {
        /**
         * The codes 1 and 2 are the first two values from IBinder.FIRST_CALL_TRANSACTION (1), so
         * they cannot clash with the system codes that Binder handles itself.
         */
        static final int TRANSACTION_onRequestSuccess = 1;

        static final int TRANSACTION_onRequestFail = 2;

        private static final String DESCRIPTOR = "com.hihonor.android.totemweather.aidl.OnWeatherRequestListener";

        public Stub() {
            // Registering this object under DESCRIPTOR is what lets queryLocalInterface in
            // asInterface find it in-process, so local callers skip the Proxy and the parceling.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object when the binder lives in this process, a proxy otherwise; null for a
         * null binder.
         */
        public static OnWeatherRequestListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // A local interface that is not an OnWeatherRequestListener is not returned; the
            // binder is then wrapped in a Proxy.
            if (local instanceof OnWeatherRequestListener) {
                return (OnWeatherRequestListener) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION is the system's descriptor query, answered before
            // enforceInterface because it carries no interface token.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code != TRANSACTION_onRequestSuccess && code != TRANSACTION_onRequestFail) {
                // Codes other than the two listener calls go to Binder's own handling, so system
                // transactions such as ping still work.
                return super.onTransact(code, data, reply, flags);
            }
            // Reads and checks the token that the Proxy wrote first; a parcel from another
            // interface throws SecurityException here, before any task is unparcelled.
            data.enforceInterface(DESCRIPTOR);
            // A leading int flags whether the task follows; 0 means null.
            WeatherTaskInfo taskInfo = data.readInt() != 0 ? WeatherTaskInfo.CREATOR.createFromParcel(data) : null;
            if (code == TRANSACTION_onRequestSuccess) {
                onRequestSuccess(taskInfo);
            } else {
                onRequestFail(taskInfo);
            }
            // Writing no-exception into the reply is what lets the caller's readException return
            // normally.
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements OnWeatherRequestListener {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onRequestSuccess(WeatherTaskInfo taskInfo) throws RemoteException {
                send(TRANSACTION_onRequestSuccess, taskInfo);
            }

            @Override
            public void onRequestFail(WeatherTaskInfo taskInfo) throws RemoteException {
                send(TRANSACTION_onRequestFail, taskInfo);
            }

            private void send(int code, WeatherTaskInfo taskInfo) throws RemoteException {
                // Both parcels come from the system pool and are recycled in the finally block, so
                // they go back even when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (taskInfo != null) {
                        data.writeInt(1);
                        taskInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flags 0 make this a two-way call: it blocks until the listener's onTransact
                    // returns, so a slow listener stalls the thread that reports the result.
                    remote.transact(code, data, reply, 0);
                    // Rethrows on the calling side any exception the listener side wrote into the
                    // reply.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
