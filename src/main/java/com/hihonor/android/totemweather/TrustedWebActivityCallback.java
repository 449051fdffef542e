/*
 * Binder callback interface that delivers a named extra callback with a Bundle; DESCRIPTOR
 * replaces each '$' to form the dotted interface name.
 */
package com.hihonor.android.totemweather;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface TrustedWebActivityCallback extends IInterface {
   String DESCRIPTOR = "android$support$customtabs$trusted$ITrustedWebActivityCallback".replace('$', '.');

   void onExtraCallback(String callbackName, Bundle args) throws RemoteException;
}
