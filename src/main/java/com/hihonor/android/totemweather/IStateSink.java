/*
 * Binder interface type that adds no methods beyond IInterface.
 */
package com.hihonor.android.totemweather;

import android.os.IInterface;

public interface IStateSink extends IInterface {
}
