// Stand-in for the analytics SDK's preference and network helper (com.hihonor.hianalytics.util.SpStorageUtil).
package com.hihonor.hianalytics.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Values in the app's preference files, and the current network type.
 */
public final class SpStorageUtil {
    /** No network. */
    public static final int NETWORK_NONE = -1;

    private SpStorageUtil() {
    }

    static Context appContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException | LinkageError e) {
            return null;
        }
    }

    private static SharedPreferences prefs(String file) {
        Context context = appContext();
        return context == null ? null : context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static long getLong(long defaultValue, String file, String key) {
        SharedPreferences prefs = prefs(file);
        return prefs == null ? defaultValue : prefs.getLong(key, defaultValue);
    }

    public static void putLong(long value, String file, String key) {
        SharedPreferences prefs = prefs(file);
        if (prefs != null) {
            prefs.edit().putLong(key, value).apply();
        }
    }

    public static void remove(String file, String key) {
        SharedPreferences prefs = prefs(file);
        if (prefs != null) {
            prefs.edit().remove(key).apply();
        }
    }

    /**
     * The active network as a ConnectivityManager type for Wi-Fi and Ethernet, a
     * TelephonyManager network type for mobile, or NETWORK_NONE.
     */
    @SuppressWarnings("deprecation")
    public static int getCurrentNetwork() {
        Context context = appContext();
        ConnectivityManager cm = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? -100 - info.getSubtype() : info.getType();
    }

    /**
     * Name of a getCurrentNetwork value: WIFI, ETHERNET, 2G, 3G, 4G, 5G, or "" for none.
     */
    public static String getNetworkTypeString(int network) {
        if (network == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        if (network == ConnectivityManager.TYPE_ETHERNET) {
            return "ETHERNET";
        }
        if (network > -100) {
            return "";
        }
        switch (-100 - network) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            default:
                return "3G";
        }
    }
}
