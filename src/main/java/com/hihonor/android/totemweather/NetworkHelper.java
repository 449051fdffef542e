package com.hihonor.android.totemweather;

import android.content.Context;
import android.net.ConnectivityManager;

/**
 * Network setup of the UI process, run once the privacy status allows network use: registers
 * NetworkMonitorCallback as the default network callback, so NetworkMonitor's owners (WeatherHome)
 * hear when a network becomes available.
 */
public final class NetworkHelper {
    private NetworkHelper() {
    }

    public static void init(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            Logger2.warn("NetworkManager", "no connectivity service");
            return;
        }
        manager.registerDefaultNetworkCallback(new NetworkMonitorCallback());
    }
}
