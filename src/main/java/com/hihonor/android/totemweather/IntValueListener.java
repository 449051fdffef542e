/*
 * Callback interface that hands one int value to its implementer.
 */
package com.hihonor.android.totemweather;

public interface IntValueListener {
    void onValue(int value);
}
