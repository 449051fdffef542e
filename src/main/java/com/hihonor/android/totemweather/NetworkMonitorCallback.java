/*
 * Receives Android connectivity events. Each override calls the platform default first and then
 * logs under the NetWorkMonitor tag.
 */
package com.hihonor.android.totemweather;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

public final class NetworkMonitorCallback extends ConnectivityManager.NetworkCallback {
    @Override // android.net.ConnectivityManager.NetworkCallback
    public final void onAvailable(Network network) {
        super.onAvailable(network);
        Logger2.debug("NetWorkMonitor", "onAvailable");
        // Only this event notifies NetworkMonitor listeners. They hear when a network becomes
        // available, but not when one is lost or its capabilities change.
        NetworkMonitor.notifyListeners();
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public final void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
        super.onCapabilitiesChanged(network, capabilities);
        Logger2.debug("NetWorkMonitor", "onCapabilitiesChanged");
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public final void onLost(Network network) {
        super.onLost(network);
        Logger2.debug("NetWorkMonitor", "onLost");
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public final void onUnavailable() {
        super.onUnavailable();
        // Like onLost and onCapabilitiesChanged, this only logs and notifies no one.
        Logger2.debug("NetWorkMonitor", "onUnavailable");
    }
}
