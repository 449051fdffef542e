/*
 * Marker for binder-backed service interfaces; it adds no methods to IInterface.
 */
package com.hihonor.android.totemweather;

import android.os.IInterface;

public interface RemoteService extends IInterface {
}
