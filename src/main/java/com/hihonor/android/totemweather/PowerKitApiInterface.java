package com.hihonor.android.totemweather;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The power kit service's binder interface; PowerKitApiProxy makes the calls over the binder.
 */
interface PowerKitApiInterface extends IInterface {
    boolean setAppPolicy(String packageName, String noProtectPackageName) throws RemoteException;

    boolean isEnabled() throws RemoteException;

    boolean isSupported() throws RemoteException;

    boolean registerCallback(RemoteServiceInterface2 callback) throws RemoteException;

    boolean unregisterCallback(RemoteServiceInterface2 callback) throws RemoteException;
}
