/*
 * Binder interface for a remote weather service. Clients register or clear a CardListener under a
 * string key and can ask for the service's package name, and each call may throw RemoteException.
 */
package com.hihonor.android.totemweather;

import android.os.IInterface;
import android.os.RemoteException;

public interface IWeatherService extends IInterface {
    void registerCallback(String str, CardListener cardListener) throws RemoteException;
    void clearCallback(String str) throws RemoteException;
    String getPackageName() throws RemoteException;
}
