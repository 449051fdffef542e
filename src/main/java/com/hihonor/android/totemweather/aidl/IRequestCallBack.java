/*
 * Defines a Binder callback that delivers a result string and an optional RequestData across
 * processes. The RequestData is treated as in-out, so the receiver's changes travel back in the
 * reply. Proxy marshals calls on the sending side and Stub unmarshals them on the receiving side.
 * Both use the same parcel layout: interface token, string, a 1/0 presence flag, then the data.
 * Default is a no-op implementation, and Proxy uses the single default set through setDefaultImpl
 * when the remote binder does not handle the transaction.
 */
package com.hihonor.android.totemweather.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IRequestCallBack extends IInterface {
    void onRequestResult(String s, RequestData requestData) throws RemoteException;

    abstract class Stub extends Binder implements IRequestCallBack {
        /**
         * Transaction code 1; it appears as a literal in onTransact and in Proxy.onRequestResult.
         */
        static final int TRANSACTION_onRequestResult = 1;
        private static final String DESCRIPTOR = "com.hihonor.android.totemweather.aidl.IRequestCallBack";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns the local object directly when the binder belongs to this process and implements
         * the interface, which avoids parceling; otherwise it wraps the binder in a Proxy.
         */
        public static IRequestCallBack asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface != null && (queryLocalInterface instanceof IRequestCallBack)) {
                return (IRequestCallBack) queryLocalInterface;
            }
            return new Proxy(iBinder);
        }

        public static IRequestCallBack getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Once a default is set, every further call throws; a null argument is rejected by
         * returning false.
         */
        public static boolean setDefaultImpl(IRequestCallBack iRequestCallBack) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (iRequestCallBack == null) {
                return false;
            } else {
                Proxy.sDefaultImpl = iRequestCallBack;
                return true;
            }
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            if (i != 1) {
                if (i != 1598968902) {
                    return super.onTransact(i, parcel, parcel2, i2);
                }
                parcel2.writeString(DESCRIPTOR);
                return true;
            }
            parcel.enforceInterface(DESCRIPTOR);
            String readString = parcel.readString();
            // A 0 flag means the caller sent null.
            RequestData requestData = parcel.readInt() != 0 ? RequestData.CREATOR.createFromParcel(parcel) : null;
            onRequestResult(readString, requestData);
            parcel2.writeNoException();
            // Writes the possibly modified RequestData back with flag 1
            // (PARCELABLE_WRITE_RETURN_VALUE), matching the read in Proxy.
            if (requestData != null) {
                parcel2.writeInt(1);
                requestData.writeToParcel(parcel2, 1);
            } else {
                parcel2.writeInt(0);
            }
            return true;
        }

        private static class Proxy implements IRequestCallBack {
            public static IRequestCallBack sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            @Override // com.hihonor.android.totemweather.aidl.IRequestCallBack
            public void onRequestResult(String str, RequestData requestData) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    obtain.writeString(str);
                    if (requestData != null) {
                        obtain.writeInt(1);
                        requestData.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    // Falls back to the default implementation only when transact returns false
                    // and a default exists. Otherwise it reads the reply, rethrowing any remote
                    // exception, and copies the returned data into the caller's RequestData.
                    if (this.mRemote.transact(1, obtain, obtain2, 0) || Stub.getDefaultImpl() == null) {
                        obtain2.readException();
                        if (obtain2.readInt() != 0) {
                            requestData.readFromParcel(obtain2);
                        }
                    } else {
                        Stub.getDefaultImpl().onRequestResult(str, requestData);
                    }
                } finally {
                    // Both parcels come from the pool and are recycled even when the call throws.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }

    /**
     * No-op implementation that returns no binder; it can serve as a default.
     */
    class Default implements IRequestCallBack {
        @Override // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }

        @Override // com.hihonor.android.totemweather.aidl.IRequestCallBack
        public void onRequestResult(String str, RequestData requestData) throws RemoteException {
        }
    }
}
