/*
 * Receiving side of a binder interface. Incoming transactions are unpacked and passed to the
 * sendFileDescriptor and sendResult methods that implementers supply.
 */
package com.hihonor.android.totemweather;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

public abstract class ImageDownloadCallbackStub extends Binder implements WeatherDataCallback {
    public static final int protocolVersion;

    static {
        protocolVersion = 0;
    }

    public ImageDownloadCallbackStub() {
        attachInterface(this, "com.hihonor.android.totemweather.aidl.IImageDownloadCallback");
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // Code 1 carries an optional file descriptor and code 2 a string result. 1598968902 is the
        // binder interface-query code, answered with the descriptor. Any other code goes to
        // Binder.
        if (i != 1) {
            if (i != 2) {
                if (i != 1598968902) {
                    return super.onTransact(i, parcel, parcel2, i2);
                }
                parcel2.writeString("com.hihonor.android.totemweather.aidl.IImageDownloadCallback");
                return true;
            }
            // Rejects a parcel written for another descriptor before any field is read.
            parcel.enforceInterface("com.hihonor.android.totemweather.aidl.IImageDownloadCallback");
            sendResult(parcel.readString());
            return true;
        }
        parcel.enforceInterface("com.hihonor.android.totemweather.aidl.IImageDownloadCallback");
        // A leading int of 0 marks a null descriptor. Otherwise the descriptor follows and is
        // rebuilt from the parcel.
        sendFileDescriptor(parcel.readInt() != 0 ? (ParcelFileDescriptor) ParcelFileDescriptor.CREATOR.createFromParcel(parcel) : null);
        return true;
    }
}
