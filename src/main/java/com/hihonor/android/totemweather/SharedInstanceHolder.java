/*
 * Provides one ConfigHolder2, created at class load, that every getInstance caller shares.
 */
package com.hihonor.android.totemweather;

public abstract class SharedInstanceHolder {
    private static ConfigHolder2 instance = new ConfigHolder2();

    public static ConfigHolder2 getInstance() {
        return instance;
    }
}
