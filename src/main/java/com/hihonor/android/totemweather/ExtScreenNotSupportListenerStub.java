/*
 * Server-side Binder stub for the listener interface named by the descriptor string. Incoming
 * transaction codes 1 to 7 each map to one callback on this object, and the stub returns itself as
 * its binder.
 */
package com.hihonor.android.totemweather;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ExtScreenNotSupportListenerStub extends Binder implements AdCallback2 {
    public ExtScreenNotSupportListenerStub() {
        super();
        // Registering the descriptor lets a caller in the same process get this object back
        // directly instead of going through a parcel.
        this.attachInterface(this, "com.hihonor.foldscreen.IExtScreenNotSupportListener");
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        String descriptor = "com.hihonor.foldscreen.IExtScreenNotSupportListener";
        switch (code) {
            case 1598968902: {
                // Interface descriptor query
                reply.writeString(descriptor);
                return true;
            }
            case 1: {
                // Each handled code checks the caller's interface token first, so a parcel written
                // for another interface is rejected before any callback runs.
                data.enforceInterface(descriptor);
                this.onResume();
                // An empty no-exception reply tells the caller the call succeeded; the callbacks
                // return nothing else.
                reply.writeNoException();
                return true;
            }
            case 2: {
                data.enforceInterface(descriptor);
                this.onRefresh();
                reply.writeNoException();
                return true;
            }
            case 3: {
                data.enforceInterface(descriptor);
                this.onClose();
                reply.writeNoException();
                return true;
            }
            case 4: {
                data.enforceInterface(descriptor);
                this.onLoad();
                reply.writeNoException();
                return true;
            }
            case 5: {
                data.enforceInterface(descriptor);
                this.onShow();
                reply.writeNoException();
                return true;
            }
            case 6: {
                data.enforceInterface(descriptor);
                this.onClick();
                reply.writeNoException();
                return true;
            }
            case 7: {
                data.enforceInterface(descriptor);
                // Code 7 carries one int argument that is read to keep the parcel in step but is
                // not passed to onPause.
                data.readInt();
                this.onPause();
                reply.writeNoException();
                return true;
            }
        }

        // Any other code falls back to the default Binder handling.
        return super.onTransact(code, data, reply, flags);
    }
}
