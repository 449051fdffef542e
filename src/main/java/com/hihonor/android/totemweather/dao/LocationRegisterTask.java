/*
 * Runnable that marks the pool as locating with the force-refresh flag given at construction, then
 * registers the pool with the location manager, so the flag is already set when the pool starts
 * observing.
 */
package com.hihonor.android.totemweather.dao;

import com.hihonor.android.totemweather.location.HwLocationManager;

final class LocationRegisterTask implements Runnable {

    final WeatherRequestCachePool pool;

    private boolean forceRefresh;

    public LocationRegisterTask(WeatherRequestCachePool pool, boolean forceRefresh) {
        this.pool = pool;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public final void run() {
        boolean isForce = forceRefresh;
        WeatherRequestCachePool.setLocating(pool, isForce);
        HwLocationManager.getInstance().addLocationObserver(pool);
    }

}
