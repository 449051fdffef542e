package com.hihonor.android.totemweather;

/**
 * Single-method callback that receives an AdInfo result.
 */
public interface ResultCallback2 {
    void onResult(AdInfo adInfo);
}
