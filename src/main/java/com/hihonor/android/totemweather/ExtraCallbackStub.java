/*
 * Binder base for the extra callback interface: subclasses implement onExtraCallback, and
 * onTransact unpacks incoming parcels into that call. asInterface gives a client the local object
 * when the binder lives in the same process, or otherwise a proxy that wraps the remote binder.
 */
package com.hihonor.android.totemweather;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder stub for extra callbacks.
 */
public abstract class ExtraCallbackStub extends Binder implements ExtraCallback {

    /**
     * Transaction code for onExtraCallback is the second user call code, so the proxy side must
     * send this same value.
     */
    static final int TRANSACTION_onExtraCallback = (IBinder.FIRST_CALL_TRANSACTION + 1);

    /**
     * Attaches this stub to the extra callback interface.
     */
    public ExtraCallbackStub() {
        this.attachInterface(this, ExtraCallback.DESCRIPTOR);
    }

    /**
     * Casts a binder into the extra callback interface, wrapping remote binders in a proxy.
     */
    public static ExtraCallback asInterface(IBinder bn) {
        if (bn == null) {
            return null;
        }

        IInterface iin = bn.queryLocalInterface(ExtraCallback.DESCRIPTOR);
        if ((iin != null) && (iin instanceof ExtraCallback)) {
            return (ExtraCallback) iin;
        }
        return new ExtraCallbackProxy(bn);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        String infName = ExtraCallback.DESCRIPTOR;
        // The interface token is checked only for codes in the user call range; system codes such
        // as INTERFACE_TRANSACTION carry no token.
        boolean enable = (code < IBinder.FIRST_CALL_TRANSACTION || code > IBinder.LAST_CALL_TRANSACTION);
        if (!enable) {
            data.enforceInterface(infName);
        }
        switch (code) {
            case INTERFACE_TRANSACTION:
                reply.writeString(infName);
                return true;
            case TRANSACTION_onExtraCallback:
                String str = data.readString();
                // A leading int flags whether a Bundle follows; zero means the sender wrote null.
                Bundle tmp = (data.readInt() != 0) ? Bundle.CREATOR.createFromParcel(data) : null;
                onExtraCallback(str, tmp);
                reply.writeNoException();
                return true;
            default:
                break;
        }
        return super.onTransact(code, data, reply, flags);
    }
}
