/*
 * Opens a deep link from an Activity, choosing how by the link's scheme. An "hmscoreapp" link
 * whose host is HBM_HOST is only logged and reported as handled. An "hms" link is sent as an
 * ACTION_VIEW intent aimed at package HBM_PKN_NAME. Any other link goes to
 * Utils.startActivityByUri. The result is false only for an empty link or a null activity.
 */
package com.huawei.android.totemweather.aar.ad;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.android.totemweather.aarnoad.log.HwLog;
import com.huawei.android.totemweather.aarnoad.utils.IntentUtils;
import com.huawei.android.totemweather.aarnoad.utils.SafeIntent;
import com.huawei.android.totemweather.aarnoad.utils.Utils;

import java.net.URI;
import java.net.URISyntaxException;

public class WeatherHbmLinkUtils {

    public static final String HBM_PKN_NAME = "com.huawei.hwid";
    private static final String SCHEME = "hmscoreapp";
    private static final String HMS_SCHEME = "hms";
    private static final String HBM_HOST = "com.huawei.hms.hbm";
    private static final String TAG = "HbmLinkUtils";

    private static boolean isHmsCoreAppLink(String uriStr) {
        // The scheme comes from the Android Uri and the host from java.net.URI; if the string
        // fails URI parsing, host stays null and the link is not treated as this type.
        String scheme = Uri.parse(uriStr).getScheme();
        String host = null;
        try {
            URI uri = new URI(uriStr);
            host = uri.getHost();
        } catch (URISyntaxException e) {
            HwLog.error(TAG, "ignore hbm parse error");
        }

        return (SCHEME.equals(scheme) && HBM_HOST.equals(host));
    }

    private static boolean isHmsLink(String uriStr) {
        return HMS_SCHEME.equals(Uri.parse(uriStr).getScheme());
    }

    public static boolean openDeepLink(Activity context, String deepLinkUrl) {
        if (TextUtils.isEmpty(deepLinkUrl)) {
            HwLog.error(TAG, "openDeepLink, link is null");
            return false;
        } else if (context == null) {
            HwLog.error(TAG, "openDeepLink, activity is null");
            return false;
        } else if (isHmsCoreAppLink(deepLinkUrl)) {
            HwLog.info(TAG, "openDeepLink，hms core app link");
            return true;
        } else if (isHmsLink(deepLinkUrl)) {
            HwLog.info(TAG, "openDeepLink，hms link");
            Uri uriHms = Uri.parse(deepLinkUrl);
            if (uriHms == null) {
                return false;
            }

            // If setPackage throws, the error is logged and the intent is still started without a
            // target package. NEW_TASK is added and the intent is wrapped in a SafeIntent before
            // it is started.
            Intent intentHms = new Intent(Intent.ACTION_VIEW, uriHms);
            try {
                intentHms.setPackage(HBM_PKN_NAME);
            } catch (IllegalArgumentException e) {
                HwLog.error(TAG, "openDeepLink hms IllegalArgumentException");
            }
            intentHms.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            IntentUtils.startActivity(context, new SafeIntent(intentHms));

            return true;
        } else {
            HwLog.info(TAG, "openDeepLink，other deepLink");
            // Every other scheme is handed to Utils.startActivityByUri, and true is returned
            // without checking the outcome.
            Utils.startActivityByUri(context, deepLinkUrl);
            return true;
        }
    }
}
