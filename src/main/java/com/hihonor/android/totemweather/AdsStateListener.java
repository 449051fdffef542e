/*
 * Single-method callback that receives an integer ads state code.
 */
package com.hihonor.android.totemweather;

public interface AdsStateListener {
    void onAdsStateChange(int i);
}
