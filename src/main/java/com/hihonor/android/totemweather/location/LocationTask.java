/*
 * Runnable that holds a TotemLocation, an argument and a numeric task code, and when run
 * dispatches on the code to one of three static actions. This lets a caller post the action to a
 * handler thread, as LowPowerNetworkLocation.start does with code 2 and a LocationRequest.
 */
package com.hihonor.android.totemweather.location;

import android.location.LocationRequest;

public final class LocationTask implements Runnable {
    public final int taskType;
    public final TotemLocation location;
    /**
     * run casts this by code: a provider name String for codes 0 and 1, a LocationRequest for any
     * other code, so the pair given to the constructor must match.
     */
    public final Object argument;

    public LocationTask(TotemLocation location, Object arg, int taskType) {
        this.taskType = taskType;
        this.location = location;
        this.argument = arg;
    }

    @Override
    public void run() {
        int taskCode = taskType;
        TotemLocation totemLocation = location;
        Object object = argument;
        // 0 and 1 forward a provider callback, any other code requests low power network updates
        switch (taskCode) {
            case 0:
                TotemLocation.invokeProviderDisabled(totemLocation, (String) object);
                break;
            case 1:
                TotemLocation.invokeProviderFail(totemLocation, (String) object);
                break;
            // Any code other than 0 or 1 also casts location to LowPowerNetworkLocation.
            default:
                LowPowerNetworkLocation.requestUpdates(
                        (LowPowerNetworkLocation) totemLocation,
                        (LocationRequest) object);
                break;
        }
    }
}
