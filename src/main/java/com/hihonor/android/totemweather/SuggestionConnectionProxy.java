/*
 * Client-side Binder proxy for the suggestion-connection interface. Each call writes the interface
 * token and its arguments into a new Parcel, sends them with a transaction code (1 register, 3
 * package name, 4 clear), and reads back any remote exception. Both parcels are recycled in
 * finally, also when transact or readException throws.
 */
package com.hihonor.android.totemweather;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class SuggestionConnectionProxy implements IWeatherService {
    private IBinder remote;

    SuggestionConnectionProxy(IBinder iBinder) {
        this.remote = iBinder;
    }

    public final IBinder asBinder() {
        return this.remote;
    }

    public final void clearCallback(String str) throws RemoteException {
        Parcel parcelObtain = Parcel.obtain();
        Parcel parcelObtain2 = Parcel.obtain();
        try {
            // The token must come first so the remote stub can check the interface before it reads
            // the arguments.
            parcelObtain.writeInterfaceToken("com.hihonor.hisuggestion.IHiSuggestionConnection");
            parcelObtain.writeString(str);
            // When transact returns false, only a static field is read, and the reply is still
            // read below.
            if (!this.remote.transact(4, parcelObtain, parcelObtain2, 0)) {
                int i = HiSuggestionStub.version;
            }
            // readException rethrows an exception that the remote side wrote into the reply.
            parcelObtain2.readException();
        } finally {
            parcelObtain2.recycle();
            parcelObtain.recycle();
        }
    }

    public final String getPackageName() throws RemoteException {
        Parcel parcelObtain = Parcel.obtain();
        Parcel parcelObtain2 = Parcel.obtain();
        try {
            parcelObtain.writeInterfaceToken("com.hihonor.hisuggestion.IHiSuggestionConnection");
            if (!this.remote.transact(3, parcelObtain, parcelObtain2, 0)) {
                int i = HiSuggestionStub.version;
            }
            parcelObtain2.readException();
            // The string follows the exception header in the reply, so it must be read after
            // readException.
            return parcelObtain2.readString();
        } finally {
            parcelObtain2.recycle();
            parcelObtain.recycle();
        }
    }

    public final void registerCallback(String str, CardListener cardListener) throws RemoteException {
        Parcel parcelObtain = Parcel.obtain();
        Parcel parcelObtain2 = Parcel.obtain();
        try {
            parcelObtain.writeInterfaceToken("com.hihonor.hisuggestion.IHiSuggestionConnection");
            parcelObtain.writeString(str);
            // A null listener is sent as a null binder instead of failing here.
            parcelObtain.writeStrongBinder(cardListener != null ? cardListener.asBinder() : null);
            // Flag 0 makes the call synchronous, so the reply is filled by the time transact
            // returns.
            if (!this.remote.transact(1, parcelObtain, parcelObtain2, 0)) {
                int i = HiSuggestionStub.version;
            }
            parcelObtain2.readException();
        } finally {
            parcelObtain2.recycle();
            parcelObtain.recycle();
        }
    }
}
