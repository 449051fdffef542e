/*
 * Acts as the client-side Binder proxy for a remote power-kit service. Each method obtains request
 * and reply parcels, writes the interface token and its arguments, transacts with a fixed code,
 * rethrows any remote exception and turns the reply integer into a boolean. Both parcels are
 * recycled in finally, including when transact or readException throws. Argument order and
 * transaction codes must match the service side exactly, because the remote side reads the fields
 * by position.
 */
package com.hihonor.android.totemweather;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

// IPowerKitApi 的 Binder 代理
final class PowerKitApiProxy implements PowerKitApiInterface
{
    /**
     * Binder of the remote service; every call transacts on it, and asBinder hands it back.
     */
    private IBinder remote;

    PowerKitApiProxy(IBinder paramIBinder)
    {
        remote = paramIBinder;
    }

    @Override
    public final IBinder asBinder()
    {
        return remote;
    }

    /**
     * Sends, under transaction 9 and in this order: the package name, the int 1, the second
     * package name, 65535, 10000 as a long and the tag totemweather. A reply of 0 gives false and
     * any other value gives true.
     */
    public final boolean setAppPolicy(String packageName, String noProtectPackageName) throws RemoteException
    {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try
        {
            obtain.writeInterfaceToken("com.hihonor.android.powerkit.adapter.IPowerKitApi");
            obtain.writeString(packageName);
            obtain.writeInt(1);
            obtain.writeString(noProtectPackageName);
            obtain.writeInt(65535);
            obtain.writeLong(10000);
            obtain.writeString("totemweather");
            boolean autoSet = true;
            // When transact returns false, the method still goes on to read the reply parcel.
            if (!remote.transact(9, obtain, obtain2, 0))
            {
                int fallback = PowerKitApiStub.fallback;
            }
            // readException rethrows an exception the service wrote into the reply, so the result
            // integer is read only after a normal return.
            obtain2.readException();
            int readInt = obtain2.readInt();
            if (readInt == 0)
            {
               autoSet = false;
            }
            return autoSet;
        }
        finally
        {
            obtain2.recycle();
            obtain.recycle();
        }
    }

    /**
     * Writes the int 3 under transaction 8 and reports whether the reply integer is nonzero.
     */
    public final boolean isEnabled() throws RemoteException
    {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try
        {
            obtain.writeInterfaceToken("com.hihonor.android.powerkit.adapter.IPowerKitApi");
            obtain.writeInt(3);
            IBinder iBinder = remote;
            boolean z = false;
            if (!iBinder.transact(8, obtain, obtain2, 0))
            {
                int fallback = PowerKitApiStub.fallback;
            }
            obtain2.readException();
            int readInt = obtain2.readInt();
            if (readInt != 0)
            {
                z = true;
            }
            return z;
        }
        finally
        {
            obtain2.recycle();
            obtain.recycle();
        }
    }

    /**
     * Uses the same request layout as isEnabled but transaction 7, so the two calls differ only by
     * code.
     */
    public final boolean isSupported() throws RemoteException
    {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try
        {
            obtain.writeInterfaceToken("com.hihonor.android.powerkit.adapter.IPowerKitApi");
            obtain.writeInt(3);
            IBinder iBinder = remote;
            boolean z = false;
            if (!iBinder.transact(7, obtain, obtain2, 0))
            {
                int fallback = PowerKitApiStub.fallback;
            }
            obtain2.readException();
            int readInt = obtain2.readInt();
            if (readInt != 0)
            {
                z = true;
            }
            return z;
        }
        finally
        {
            obtain2.recycle();
            obtain.recycle();
        }
    }

    /**
     * Sends the callback's binder with writeStrongBinder under transaction 5; a null callback goes
     * out as a null binder instead of failing locally.
     */
    public final boolean registerCallback(RemoteServiceInterface2 callback) throws RemoteException
    {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try
        {
            obtain.writeInterfaceToken("com.hihonor.android.powerkit.adapter.IPowerKitApi");
            IBinder iBinder = null;
            if (callback != null)
            {
                iBinder = callback.asBinder();
            }
            obtain.writeStrongBinder(iBinder);
            IBinder iBinder2 = remote;
            boolean z = false;
            if (!iBinder2.transact(5, obtain, obtain2, 0))
            {
                int fallback = PowerKitApiStub.fallback;
            }
            obtain2.readException();
            int readInt = obtain2.readInt();
            if (readInt != 0)
            {
                z = true;
            }
            return z;
        }
        finally
        {
            obtain2.recycle();
            obtain.recycle();
        }
    }

    /**
     * Mirrors registerCallback on transaction 6, sending the callback binder, or null, in the same
     * way.
     */
    public final boolean unregisterCallback(RemoteServiceInterface2 callback) throws RemoteException
    {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try
        {
            obtain.writeInterfaceToken("com.hihonor.android.powerkit.adapter.IPowerKitApi");
            IBinder iBinder = null;
            if (callback != null)
            {
                iBinder = callback.asBinder();
            }
            obtain.writeStrongBinder(iBinder);
            IBinder iBinder2 = remote;
            boolean z = false;
            if (!iBinder2.transact(6, obtain, obtain2, 0))
            {
                int fallback = PowerKitApiStub.fallback;
            }
            obtain2.readException();
            int readInt = obtain2.readInt();
            if (readInt != 0)
            {
                z = true;
            }
            return z;
        }
        finally
        {
            obtain2.recycle();
            obtain.recycle();
        }
    }
}
