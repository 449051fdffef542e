/*
 * Client-side binder proxy for the com.hihonor.msdp.movement.IMSDPMovementService interface. Each
 * method obtains a request Parcel and a reply Parcel, then writes the interface token and its
 * arguments in a fixed order. It then runs a synchronous transact with a fixed transaction code
 * and rethrows any remote exception through readException. Finally it decodes the reply and
 * recycles both parcels in finally, even when an exception is thrown. Parcels are read by
 * position, so any change to argument order, to the leading int 0 that several methods write, or
 * to a transaction code must be matched on the service side.
 */
package com.hihonor.android.totemweather;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.hihonor.msdp.movement.HnMSDPMovementChangeEvent;
import com.hihonor.msdp.movement.HnMSDPOtherParameters;

final class MovementServiceProxy implements RemoteService {
    private IBinder remote;

    MovementServiceProxy(IBinder iBinder) {
        this.remote = iBinder;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    /**
     * Unlike setMovementFlag, this request has no leading int. A null listener is sent as a null
     * binder, and a nonzero reply int means true.
     */
    public final boolean addMovementListener(String type, RemoteInterface remoteInterface) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        boolean _result;
        try {
            _data.writeInterfaceToken("com.hihonor.msdp.movement.IMSDPMovementService");
            _data.writeString(type);
            _data.writeStrongBinder(remoteInterface != null ? remoteInterface.asBinder() : null);
            // Flag 0 makes the call synchronous, so the reply is filled before readException runs.
            remote.transact(5, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readInt() != 0;
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * The int argument is written last, after the leading 0 and the two names, not in parameter
     * order.
     */
    public final boolean setMovementFlag(int i, String packageName, String serviceName) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        boolean _result;
        try {
            _data.writeInterfaceToken("com.hihonor.msdp.movement.IMSDPMovementService");
            _data.writeInt(0);
            _data.writeString(packageName);
            _data.writeString(serviceName);
            _data.writeInt(i);
            remote.transact(7, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readInt() != 0;
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    public final boolean startMovementRecognition(String packageName, String serviceName, int i, HnMSDPOtherParameters otherParams) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        boolean _result;
        try {
            _data.writeInterfaceToken("com.hihonor.msdp.movement.IMSDPMovementService");
            _data.writeInt(0);
            _data.writeString(packageName);
            _data.writeString(serviceName);
            _data.writeInt(i);
            // The same 300000000000L is sent on every call; callers cannot change it.
            _data.writeLong(300000000000L);
            // A presence int comes before the parameters object: 1 followed by its parcel data, or
            // 0 alone for null.
            if (otherParams != null) {
                _data.writeInt(1);
                otherParams.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            remote.transact(6, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readInt() != 0;
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    public final HnMSDPMovementChangeEvent getMovementChangeEvent(String packageName) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        HnMSDPMovementChangeEvent _result;
        try {
            _data.writeInterfaceToken("com.hihonor.msdp.movement.IMSDPMovementService");
            _data.writeInt(0);
            _data.writeString(packageName);
            remote.transact(8, _data, _reply, 0);
            _reply.readException();
            // Reads the service's presence flag: a nonzero int means an event parcel follows;
            // otherwise the result is null.
            _result = _reply.readInt() != 0 ? HnMSDPMovementChangeEvent.CREATOR.createFromParcel(_reply) : null;
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    public final int getState() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        int _result;
        try {
            _data.writeInterfaceToken("com.hihonor.msdp.movement.IMSDPMovementService");
            remote.transact(2, _data, _reply, 0);
            _reply.readException();
            // The raw int is returned as is, with no mapping here.
            _result = _reply.readInt();
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    public final String[] getSupportedMovements() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        String[] _result;
        try {
            _data.writeInterfaceToken("com.hihonor.msdp.movement.IMSDPMovementService");
            _data.writeInt(0);
            remote.transact(3, _data, _reply, 0);
            _reply.readException();
            // createStringArray returns null when the service wrote a negative length, so callers
            // may get null instead of an empty array.
            _result = _reply.createStringArray();
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * Uses the same layout as addMovementListener with a different transaction code.
     */
    public final boolean removeMovementListener(String packageName, RemoteInterface remoteInterface) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        boolean _result;
        try {
            _data.writeInterfaceToken("com.hihonor.msdp.movement.IMSDPMovementService");
            _data.writeString(packageName);
            _data.writeStrongBinder(remoteInterface != null ? remoteInterface.asBinder() : null);
            remote.transact(4, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readInt() != 0;
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
