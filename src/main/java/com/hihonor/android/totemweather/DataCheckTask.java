package com.hihonor.android.totemweather;

/**
 * A queued data-check request of WeatherServiceAgent; info is the check type handed to
 * requestDataCheck.
 */
public final class DataCheckTask {
    public final int info;

    public DataCheckTask(int info) {
        this.info = info;
    }
}
