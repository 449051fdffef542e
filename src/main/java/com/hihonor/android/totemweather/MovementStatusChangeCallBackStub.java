/*
 * Binder base that receives movement status change callbacks: onTransact checks the interface
 * token, unpacks an optional change event and forwards it to the listener held by
 * MovementStatusCallBackImpl.
 */
package com.hihonor.android.totemweather;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.hihonor.msdp.movement.HnMSDPMovementChangeEvent;

/**
 * 运动状态改变监听的回调
 */
public abstract class MovementStatusChangeCallBackStub extends Binder implements RemoteInterface {
    /**
     * 构造函数
     */
    public MovementStatusChangeCallBackStub() {
        super();
        // Registers this object as the local implementation for the descriptor, so
        // queryLocalInterface on it returns this.
        this.attachInterface(this, "com.hihonor.msdp.movement.IMSDPMovementStatusChangeCallBack");
    }

    /**
     * Retrieve the local Binder object.
     *
     * @return The local Binder object.
     */
    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case INTERFACE_TRANSACTION:
                reply.writeString("com.hihonor.msdp.movement.IMSDPMovementStatusChangeCallBack");
                return true;
            // 运动状态改变的回调
            case 1:
                data.enforceInterface("com.hihonor.msdp.movement.IMSDPMovementStatusChangeCallBack");
                // The first int in the parcel is read and discarded to reach the event flag.
                data.readInt();
                HnMSDPMovementChangeEvent event = null;
                // A nonzero flag means a parcelled event follows; otherwise the listener receives
                // null.
                if (data.readInt() != 0) {
                    event = HnMSDPMovementChangeEvent.CREATOR.createFromParcel(data);
                }

                ((MovementStatusCallBackImpl) this).listener.onMovementChanged(event);
                reply.writeNoException();
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
