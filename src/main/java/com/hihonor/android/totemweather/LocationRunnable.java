/*
 * Runs one of two HwLocationManager actions on whatever thread executes it: mode 0 registers the
 * passive listener, and any other mode restarts the location listener.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.location.HwLocationManager;

public final class LocationRunnable implements Runnable {
    public final HwLocationManager locationManager;
    /**
     * Only 0 is singled out; every other value, negatives included, takes the restart branch.
     */
    public final int mode;

    public LocationRunnable(HwLocationManager hwLocationManager, int i) {
        this.mode = i;
        this.locationManager = hwLocationManager;
    }

    @Override
    public final void run() {
        int i = this.mode;
        HwLocationManager hwLocationManager = this.locationManager;
        switch (i) {
            case 0:
                HwLocationManager.registerPassiveListener(hwLocationManager);
                return;
            default:
                HwLocationManager.restartLocationListener(hwLocationManager);
                return;
        }
    }
}
