/*
 * Callback that receives one object and two strings per event.
 */
package com.hihonor.android.totemweather;

public interface ResultCallback5 {
    void onEvent(Object obj, String str, String str2);
}
