package com.hihonor.android.totemweather;

/**
 * Single-method callback that receives the bound ad (AdsBindParam).
 */
public interface ResultCallback2 {
    void onResult(AdsBindParam adInfo);
}
