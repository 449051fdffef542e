package com.hihonor.android.totemweather;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;

/**
 * Second entry to the application context (kept in {@link AppContext}), with the helpers its
 * callers use: null checks, network state, the location dialogs, the permission settings page
 * and log lines about vendor and location results.
 */
public final class AppContextHolder {
    private static final String TAG = "AppContextHolder";

    /** Marks a lazily made value that has not been made yet. */
    public static final ConfigOptions UNINITIALIZED_VALUE = new ConfigOptions("UNINITIALIZED_VALUE", 0);

    /** Instance for callers that reach the context through an object. */
    public static final AppContextHolder holder = new AppContextHolder();

    private AppContextHolder() {
    }

    public static Context getContext() {
        return AppContext.getContext();
    }

    public static Context getAppContext() {
        return AppContext.getContext();
    }

    public static Context getApplicationContext() {
        return AppContext.getContext();
    }

    public static Context getCurrentContext() {
        return AppContext.getContext();
    }

    /** The application context, as getContext. */
    public static Context getInstance() {
        return AppContext.getContext();
    }

    public static void setContext(Context context) {
        AppContext.setContext(context);
    }

    /** Throws NullPointerException when obj is null, else returns it. */
    public static <T> T checkNotNull(T obj) {
        return AppContext.checkNotNull(obj);
    }

    public static <T> T ensureNotNull(T obj) {
        return AppContext.checkNotNull(obj);
    }

    /** True when the context has a connected network. */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /** 0 without a connected network, 1 on Wi-Fi, 2 on mobile data, 3 on any other network. */
    public static int getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return 0;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return 1;
            case ConnectivityManager.TYPE_MOBILE:
                return 2;
            default:
                return 3;
        }
    }

    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /**
     * Takes the user from the location permission dialog to the app's own settings page, where
     * the permission is granted.
     */
    public static void setCurrentActivity(Activity activity) {
        if (activity == null) {
            Logger2.error(TAG, "setCurrentActivity activity is null");
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger2.error(TAG, "setCurrentActivity ActivityNotFoundException");
        }
    }

    /** The dialog that asks to switch location (GPS) on. */
    public static AlertDialog createGpsDialog(Activity activity) {
        return AppContext.createLocationDialog(activity);
    }

    /** The dialog that asks to switch location on. */
    public static Dialog createDialog(Activity activity) {
        return AppContext.createLocationDialog(activity);
    }

    /** Logs the result (1 success, 2 failure) of a location request to a vendor. */
    public static void reportLocationResult(long time, int vendorId, int requestType, int result, String code) {
        Logger2.info(TAG, "locationResult time=" + time + ", vendorId=" + vendorId + ", type=" + requestType
                + ", result=" + result + ", code=" + code);
    }

    /** Logs the result (1 success, 2 failure) of a weather request to a vendor. */
    public static void reportApiResult(long time, int vendorId, int requestType, int result, String code) {
        Logger2.info(TAG, "apiResult time=" + time + ", vendorId=" + vendorId + ", type=" + requestType
                + ", result=" + result + ", code=" + code);
    }

    /** Logs the city a location resolved to, under the caller's tag. */
    public static void reportLocationCity(long time, String tag, String cityCode, String parentCode,
            String province, String city) {
        Logger2.info(tag, "locationCity time=" + time + ", cityCode=" + cityCode + ", parentCode=" + parentCode
                + ", province=" + province + ", city=" + city);
    }

    /** Same record as reportLocationCity. */
    public static void reportLocationInfo(long time, String tag, String cityCode, String parentCode,
            String province, String city) {
        reportLocationCity(time, tag, cityCode, parentCode, province, city);
    }
}
