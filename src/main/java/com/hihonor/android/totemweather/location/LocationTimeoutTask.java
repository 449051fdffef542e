/*
 * Runnable that marks its TotemLocation as timed out: error code 3, a message made of the provider
 * name followed by " locate time out", then a provider-failure callback for that same provider.
 */
package com.hihonor.android.totemweather.location;

final class LocationTimeoutTask implements Runnable {
    final TotemLocation location;

    LocationTimeoutTask(TotemLocation location) {
        this.location = location;
    }

    @Override
    public final void run() {
        TotemLocation location = this.location;
        location.mErrorCode = 3;
        StringBuilder sb = new StringBuilder();
        sb.append(TotemLocation.providerOf(location));
        sb.append(" locate time out");
        location.mErrorMsg = sb.toString();
        location.onProviderFail(TotemLocation.providerOf(location));
    }
}
