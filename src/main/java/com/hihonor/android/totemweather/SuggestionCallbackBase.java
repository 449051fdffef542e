/*
 * Turns Binder calls from the suggestion service into onResult calls. The constructor registers
 * this object under its descriptor, and onTransact decodes the single call code into the string
 * that subclasses receive.
 */
package com.hihonor.android.totemweather;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder side of the suggestion service's result callback: the service calls it with a result
 * string, which is handed to onResult.
 */
public abstract class SuggestionCallbackBase extends Binder implements IInterface, CardListener {
    private static final String DESCRIPTOR = "com.hihonor.hisuggestion.IHiSuggestionCallback";

    public SuggestionCallbackBase() {
        attachInterface(this, DESCRIPTOR);
    }

    public abstract void onResult(String str);

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // INTERFACE_TRANSACTION is the framework's descriptor query, and answering it lets the
        // caller check which interface this binder serves.
        if (code == INTERFACE_TRANSACTION) {
            reply.writeString(DESCRIPTOR);
            return true;
        }
        if (code == FIRST_CALL_TRANSACTION) {
            // enforceInterface throws SecurityException when the caller wrote a different
            // descriptor, so onResult only sees matching parcels.
            data.enforceInterface(DESCRIPTOR);
            onResult(data.readString());
            if (reply != null) {
                reply.writeNoException();
            }
            return true;
        }
        return super.onTransact(code, data, reply, flags);
    }
}
