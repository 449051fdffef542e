/*
 * Extends Android's IInterface without adding methods; implementers still supply asBinder().
 */
package com.hihonor.android.totemweather;

import android.os.IInterface;

public interface RemoteServiceInterface2 extends IInterface {
}
