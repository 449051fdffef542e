/*
 * A callback that takes no arguments and returns no result, so it can be used as a lambda target.
 */
package com.hihonor.android.totemweather;

public interface VoidCallback {
    void call();
}
