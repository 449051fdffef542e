/*
 * Reports the current network as a numeric state or as a small JSON summary, using
 * ConnectivityManager and TelephonyManager. getNetworkState picks the numeric code. getNetworkInfo
 * folds that code into "wifi", "mobile" or "none" and adds the connected flag from
 * isNetworkAvaialble, and isWifiState compares the code with 1.
 */
package com.huawei.android.totemweather.aarnoad.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.huawei.android.totemweather.aarnoad.log.HwLog;

import org.json.JSONException;
import org.json.JSONObject;

public class NetUtil {
    private static final String HTTPS_PREFIX = "https";

    private static final String MOBILE = "mobile";

    public static final int NETWORK_2G = 2;

    public static final int NETWORK_3G = 3;

    public static final int NETWORK_4G = 4;

    /**
     * 5G uses code 12, because 5 is already taken by the generic mobile code NETWORK_MOBILE.
     */
    public static final int NETWORK_5G = 12;

    public static final int NETWORK_MOBILE = 5;

    public static final int NETWORK_NONE = 0;

    public static final int NETWORK_WIFI = 1;

    private static final String NONE = "none";

    private static final int NOT_EXIST = -1;

    private static final String TAG = "NetUtil";

    private static final String WIFI = "wifi";

    /**
     * A null context gives ""; state 3 with a live connection gives
     * {"type":"mobile","connected":true}. A JSON failure is logged and yields whatever fields were
     * added before it.
     */
    public static String getNetworkInfo(Context context) {
        if (context == null) {
            return "";
        }
        int state = getNetworkState(context);
        String type = NONE;
        if (state == 1) {
            type = WIFI;
        } else if (state == 2 || state == 3 || state == 4 || state == 5 || state == 12) {
            type = MOBILE;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("type", type);
            object.put("connected", isNetworkAvaialble(context));
        } catch (JSONException e) {
            HwLog.error(TAG, "getNetworkInfo JSONException " + HwLog.printException(e));
        }
        return object.toString();
    }

    /**
     * The context must be non-null. The result is 0 when there is no manager or no available
     * active network, and 1 when Wi-Fi is connected or connecting; otherwise it is a mobile code.
     */
    public static int getNetworkState(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService("connectivity");
        if (connMgr == null) {
            return 0;
        }
        NetworkInfo network = connMgr.getActiveNetworkInfo();
        if (network == null || !network.isAvailable()) {
            return 0;
        }
        // Type 1 is ConnectivityManager.TYPE_WIFI; it is checked apart from the active network.
        NetworkInfo networkInfo = connMgr.getNetworkInfo(1);
        if (!(networkInfo == null || networkInfo.getState() == null)) {
            NetworkInfo.State state = networkInfo.getState();
            if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                return 1;
            }
        }
        int subType = 0;
        // With READ_PHONE_STATE granted, the method returns the generic mobile code 5 at once and
        // never reads the subtype.
        if (PermissionUtils.checkPermission("android.permission.READ_PHONE_STATE")) {
            return 5;
        }
        TelephonyManager mTelephony = (TelephonyManager) context.getSystemService("phone");
        if (mTelephony != null) {
            subType = mTelephony.getNetworkType();
        }
        // Maps TelephonyManager network types to the generation codes. For example, 16 gives 2, 13
        // gives 4, 20 gives 12, and a missing manager (subtype 0) or an unknown type gives 5.
        switch (subType) {
            case 1:
            case 2:
            case 4:
            case 7:
            case 11:
            case 16:
                return 2;
            case 3:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 12:
            case 14:
            case 15:
            case 17:
                return 3;
            case 13:
            case 18:
                return 4;
            case 20:
                return 12;
            default:
                return 5;
        }
    }

    public static boolean isHttpsUrl(String url) {
        return url != null && url.startsWith(HTTPS_PREFIX);
    }

    /**
     * Needs the active network to be connected, which is stricter than the isAvailable check in
     * getNetworkState.
     */
    public static boolean isNetworkAvaialble(Context context) {
        if (context == null) {
            HwLog.warn(TAG, "isNetworkAvaialble context is null");
            return false;
        }
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService("connectivity");
        if (connMgr == null) {
            HwLog.warn(TAG, "isNetworkAvaialble connMgr is null");
            return false;
        }
        NetworkInfo network = connMgr.getActiveNetworkInfo();
        if (network == null) {
            HwLog.warn(TAG, "isNetworkAvaialble network is null");
            return false;
        } else if (!network.isConnected()) {
            HwLog.warn(TAG, "isNetworkAvaialble network is not connect, name: " + network.getTypeName());
            return false;
        } else {
            return true;
        }
    }

    public static boolean isWifiState(Context context) {
        // This is also true while Wi-Fi is still connecting.
        return 1 == getNetworkState(context);
    }
}
