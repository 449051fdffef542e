/*
 * Binder interface whose single call delivers a Bundle together with a callback and may raise
 * RemoteException.
 */
package com.hihonor.android.totemweather;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteCallbackService extends IInterface {
    public abstract void dispatchResult(Bundle bundle, AdCallback2 callback) throws RemoteException;
}
