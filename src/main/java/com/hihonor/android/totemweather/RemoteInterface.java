/*
 * Binder interface type that extends IInterface without adding any methods.
 */
package com.hihonor.android.totemweather;

import android.os.IInterface;

public interface RemoteInterface extends IInterface {
}
