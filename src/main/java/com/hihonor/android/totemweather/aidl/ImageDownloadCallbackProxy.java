/*
 * Client-side proxy that turns WeatherDataCallback calls into Binder transactions on a remote
 * object. Transaction 1 carries an optional file descriptor and transaction 2 carries a result
 * string. Both use flag 1 (one-way), so transact returns without waiting and no reply parcel is
 * passed. The request parcel is recycled in finally whether or not the write or transaction
 * throws.
 */
package com.hihonor.android.totemweather.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import com.hihonor.android.totemweather.ImageDownloadCallbackStub;
import com.hihonor.android.totemweather.WeatherDataCallback;

/**
 * Download Image Callback  proxy class
 *
 */
final class ImageDownloadCallbackProxy implements WeatherDataCallback {
    private IBinder remote;

    ImageDownloadCallbackProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final void sendFileDescriptor(final ParcelFileDescriptor fileDescriptor) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            // The receiving side reads this interface token before any arguments, so it must
            // precede them.
            data.writeInterfaceToken("com.hihonor.android.totemweather.aidl.IImageDownloadCallback");
            if (fileDescriptor != null) {
                // A presence marker: 1 followed by the descriptor, or 0 alone, so the reader knows
                // whether a descriptor follows.
                data.writeInt(1);
                fileDescriptor.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            boolean retainResponse = this.remote.transact(1, data, null, 1);
            if (!retainResponse) {
                int useLevel = ImageDownloadCallbackStub.protocolVersion;
            }
        } finally {
            data.recycle();
        }
    }

    @Override
    public final void sendResult(final String resultJson) throws RemoteException {
        Parcel data = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.hihonor.android.totemweather.aidl.IImageDownloadCallback");
            data.writeString(resultJson);
            boolean retainResponse = this.remote.transact(2, data, null, 1);
            if (!retainResponse) {
                int useLevel = ImageDownloadCallbackStub.protocolVersion;
            }
        } finally {
            data.recycle();
        }
    }
}
