/*
 * Callback that receives a ServiceSession through onResult and a separate completion signal
 * through onComplete.
 */
package com.hihonor.android.totemweather;

public interface DataCallback {
    void onResult(ServiceSession service);

    void onComplete();
}
