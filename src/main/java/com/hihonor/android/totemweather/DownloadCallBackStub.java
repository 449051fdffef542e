/*
 * Decodes incoming binder transactions for a download callback interface and hands them to a
 * RemoteDownloadCallback. Code 1 reads and discards an int and logs the connection. Code 2
 * unparcels an optional SimpleDownloadInfo and passes it to notifyPublish. Code 3 reads a message
 * string and then an int code and calls notifyFailure. The descriptor query is answered by writing
 * the interface name into the reply, and other codes go to Binder's default handling.
 */
package com.hihonor.android.totemweather;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.hihonor.gamecenter.externalservice.downloader.SimpleDownloadInfo;

/**
 * Receiving side of the IDownloadCallBack interface. Subclasses must also be RemoteDownloadCallback,
 * because transactions 2 and 3 cast this.
 */
public abstract class DownloadCallBackStub extends Binder implements IInterface {
    /**
     * Registers this object as the local implementation for the descriptor, so queryLocalInterface
     * in the same process returns it directly.
     */
    public DownloadCallBackStub() {
        attachInterface(this, "com.hihonor.gamecenter.externalservice.IDownloadCallBack");
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // 1598968902 is the interface descriptor query transaction
        if (i != 1598968902) {
            switch (i) {
                case 1:
                    parcel.enforceInterface("com.hihonor.gamecenter.externalservice.IDownloadCallBack");
                    parcel.readInt();
                    BuildersKt.logDebug("RemoteTransferCallBack", "Remote onConnSuccess");
                    return true;
                case 2:
                    parcel.enforceInterface("com.hihonor.gamecenter.externalservice.IDownloadCallBack");
                    // A leading int of 0 marks a null info; any other value means a parcelled
                    // object follows.
                    SimpleDownloadInfo createFromParcel = parcel.readInt() != 0 ? SimpleDownloadInfo.CREATOR.createFromParcel(parcel) : null;
                    ((RemoteDownloadCallback) this).notifyPublish(createFromParcel);
                    return true;
                case 3:
                    parcel.enforceInterface("com.hihonor.gamecenter.externalservice.IDownloadCallBack");
                    // The string is read before the int, so the sender must write them in that
                    // order even though notifyFailure takes the int first.
                    String readString = parcel.readString();
                    int readInt = parcel.readInt();
                    ((RemoteDownloadCallback) this).notifyFailure(readInt, readString);
                    return true;
                default:
                    return super.onTransact(i, parcel, parcel2, i2);
            }
        }
        parcel2.writeString("com.hihonor.gamecenter.externalservice.IDownloadCallBack");
        return true;
    }
}
