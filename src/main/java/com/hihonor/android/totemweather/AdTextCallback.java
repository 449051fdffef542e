package com.hihonor.android.totemweather;

/**
 * Receives a text from the ad dislike flow: the id of the ad the user gave feedback on.
 */
public interface AdTextCallback {
    void dispatchText(String text);
}
