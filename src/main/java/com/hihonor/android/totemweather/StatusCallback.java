/*
 * Binder-style callback interface that reports a status string through onStatus.
 */
package com.hihonor.android.totemweather;

import android.os.IInterface;

public interface StatusCallback extends IInterface {
    void onStatus(String str);
}
