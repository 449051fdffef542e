/*
 * Marker binder interface that adds nothing to IInterface.
 */
package com.hihonor.android.totemweather;

import android.os.IInterface;

public interface RemoteCallbackInterface extends IInterface {
}
