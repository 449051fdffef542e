/*
 * Callback taking either a failure exception or an untyped success result.
 */
package com.hihonor.android.totemweather;

public interface ResultCallback9 {
    void onFailure(Exception exc);

    void onSuccess(Object obj);
}
