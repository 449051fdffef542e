// Stand-in for the HTTP DNS SDK's network naming helper (com.hihonor.hm.httpdns.net.NetworkUtils).
package com.hihonor.hm.httpdns.net;

import android.net.ConnectivityManager;

/**
 * Names of ConnectivityManager network types.
 */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    public static String getNetworkNameByType(int type) {
        switch (type) {
            case ConnectivityManager.TYPE_WIFI:
                return "WIFI";
            case ConnectivityManager.TYPE_MOBILE:
                return "Mobile";
            case ConnectivityManager.TYPE_ETHERNET:
                return "Ethernet";
            case ConnectivityManager.TYPE_BLUETOOTH:
                return "Bluetooth";
            case ConnectivityManager.TYPE_VPN:
                return "VPN";
            default:
                return "Unknown";
        }
    }
}
