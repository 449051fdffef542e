/*
 * Binder callback interface for returning weather data to a caller, either as a file descriptor or
 * as a result string. Either call can throw RemoteException across processes.
 */
package com.hihonor.android.totemweather;

import android.os.IInterface;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

public interface WeatherDataCallback extends IInterface {
    void sendFileDescriptor(ParcelFileDescriptor fd) throws RemoteException;
    void sendResult(String result) throws RemoteException;
}
