/*
 * Holds one AppMarketDownloader, created when the class is initialized, and returns that same
 * instance from every getSharedInstance call.
 */
package com.hihonor.android.totemweather;

abstract public class SharedInstanceHolder2 {

    public SharedInstanceHolder2() {

    }

    private static final AppMarketDownloader sharedInstance = new AppMarketDownloader();

    public static AppMarketDownloader getSharedInstance() {
        return sharedInstance;
    }
}
