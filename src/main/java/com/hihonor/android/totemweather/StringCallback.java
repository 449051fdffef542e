/*
 * Callback interface that hands a single String result to its implementer.
 */
package com.hihonor.android.totemweather;

public interface StringCallback {
    void onResult(String str);
}
