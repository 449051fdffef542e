package com.hihonor.android.totemweather;

/**
 * Receives the result code of a suggestion request (0 is success, 10001 and up are the service's
 * error codes, as CloudConfigLoader spells them out).
 */
public interface ResultCallback8 {
    void onResult(int resultCode);
}
