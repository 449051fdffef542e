/*
 * Opens a deep link from an Activity and handles it in one of three ways, chosen by scheme and
 * host. A link with scheme hmscoreapp and the host in HBM_HOST is reported as handled without
 * starting anything. A link with scheme hms is sent as a VIEW intent limited to the package in
 * HBM_PKN_NAME. Any other link is handed to Utils.startActivityByUri.
 */
package com.huawei.android.totemweather.aarnoad.ad;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.android.totemweather.aarnoad.log.HwLog;
import com.huawei.android.totemweather.aarnoad.utils.IntentUtils;
import com.huawei.android.totemweather.aarnoad.utils.Utils;

import java.net.URI;
import java.net.URISyntaxException;

public class WeatherHbmLinkUtils {
    public static final String HBM_PKN_NAME = "com.huawei.hwid";
    private static final String TAG = "HbmLinkUtils";
    private static final String SCHEME = "hmscoreapp";
    private static final String HMS_SCHEME = "hms";
    private static final String HBM_HOST = "com.huawei.hms.hbm";

    private static boolean isHmsCoreAppLink(String link) {
        // The scheme comes from Uri.parse and the host from java.net.URI. If URI rejects the
        // syntax, the host stays null and the check returns false. Both comparisons are
        // case-sensitive.
        Uri uri = Uri.parse(link);
        String scheme = uri.getScheme();
        String host = null;
        try {
            URI uri2 = new URI(link);
            host = uri2.getHost();
        } catch (URISyntaxException exception) {
            HwLog.error(TAG, "ignore hbm parse error");
        }

        if (SCHEME.equals(scheme) && HBM_HOST.equals(host)) {
            return true;
        }
        return false;
    }

    private static boolean isHmsLink(String link) {
        Uri uri = Uri.parse(link);
        String scheme = uri.getScheme();
        // Matches any link whose scheme is exactly hms, whatever its host.
        if (HMS_SCHEME.equals(scheme)) {
            return true;
        }
        return false;
    }

    /**
     * 打开活动
     *
     * @param activity 用于跳转的Activity
     * @param link     需要打开的链接
     * @return 链接为空或activity为空时返回false
     */
    public static boolean openDeepLink(Activity activity, String link) {
        // Needs both a non-empty link and a non-null activity. Otherwise the code below logs which
        // one failed, and the method returns false.
        if (!TextUtils.isEmpty(link) && activity != null) {
            if (isHmsCoreAppLink(link)) {
                HwLog.info(TAG, "openDeepLink，hms core app link");
                return true;
            } else if (isHmsLink(link)) {
                HwLog.info(TAG, "openDeepLink，hms link");
                Uri uri = Uri.parse(link);
                if (uri == null) {
                    return false;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    // If setPackage throws, the error is logged and the intent is still started
                    // without the package limit.
                    intent.setPackage(HBM_PKN_NAME);
                } catch (IllegalArgumentException exception) {
                    HwLog.error(TAG, "openDeepLink hms IllegalArgumentException");
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                IntentUtils.startActivity(activity, intent);
                return true;
            } else {
                HwLog.info(TAG, "openDeepLink，other deepLink");
                // Every remaining scheme goes here, and true is returned whatever the start call
                // does.
                Utils.startActivityByUri(activity, link);
                return true;
            }
        }
        // When both the link and the activity are missing, only the empty-link message is logged.
        if (TextUtils.isEmpty(link)) {
            HwLog.error(TAG, "openDeepLink, link is null");
        } else if (activity == null) {
            HwLog.error(TAG, "openDeepLink, activity is null");
        }
        return false;
    }
}
