/*
 * Callback that receives progress as two int values through onUpdate.
 */
package com.hihonor.android.totemweather;

public interface ProgressListener {
    void onUpdate(int i, int i2);
}
