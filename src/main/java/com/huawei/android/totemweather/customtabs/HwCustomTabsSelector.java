/*
 * Opens weather web pages in one of three ways, chosen on each call from process-wide static
 * state. startWeatherUrlActivity first calls resetOpenType, which picks the mode from the bind
 * flag set through setIsBindCctSuccess and from whether the CHROME_PACKAGE_NAME package offers
 * custom tabs. It then adds query parameters to the URL and hands it to goToLoadUrl. goToLoadUrl
 * drops calls that come within CUSTOMTAB_OPEN_INTERVAL of the previous one. Otherwise it opens the
 * URL in the in-app web view, through HwCustomTabsHelper, or with a custom tabs intent pinned to
 * CHROME_PACKAGE_NAME.
 */
package com.huawei.android.totemweather.customtabs;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;

import com.huawei.android.totemweather.aarnoad.ad.PpsNativeAdHelper;
import com.huawei.android.totemweather.aarnoad.log.HwLog;
import com.huawei.android.totemweather.aarnoad.utils.ContextHelper;
import com.huawei.android.totemweather.aarnoad.utils.MobileInfoHelper;
import com.huawei.android.totemweather.aarnoad.utils.UrlUtils;
import com.huawei.android.totemweather.aarnoad.utils.Utils;
import com.huawei.android.totemweather.aarnoad.utils.sp.Settings;

import java.util.ArrayList;

/**
 * Has only static members, and the private constructor blocks instantiation.
 */
public class HwCustomTabsSelector {
    /**
     * Open modes stored in sOpenType and switched on in goToLoadUrl. resetOpenType picks 3 when
     * the bind flag is false and the CHROME_PACKAGE_NAME package supports custom tabs, 1 when the
     * flag is false and it does not, and 2 when the flag is true.
     */
    private static final int OPEN_TYPE_CHROME_CUSTOMTABS = 3;
    private static final int OPEN_TYPE_CUSTOMTABS = 2;
    private static final int OPEN_TYPE_WEBVIEW = 1;

    private static final String CHROME_PACKAGE_NAME = "com.android.chrome";

    private static final String HWID_PACKAGE_NAME = "com.huawei.hwid";

    private static final String TAG = "HwCustomTabsSelector";

    private static final String HMS_VERSION_NAME = "com.huawei.hwid";

    private static final String HMS_PACKAGE_NAME = "com.huawei.hms";

    private static final int HMS_SUPPORT_VERSION_CODE = 40004300;

    private static final int HMS_VERSION_SUPPORT_JS_VERSION_CODE = 60000300;

    public static final int HMS_VERSION_SUPPORT_URL_CHECK_VERSION_CODE = 50005300;

    /**
     * Minimum gap in milliseconds between two accepted opens, checked against
     * sOpenCustomTabInterval.
     */
    private static final long CUSTOMTAB_OPEN_INTERVAL = 860;

    /**
     * Only URLs that contain this substring get the enableAdType and enableHWflow parameters.
     */
    private static final String ZUIMEI_WEATHER_URL_PRE_PART = "zuimeitianqi";

    /**
     * Starts as web view and is overwritten by resetOpenType at the start of every
     * startWeatherUrlActivity call.
     */
    private static int sOpenType = OPEN_TYPE_WEBVIEW;

    /**
     * Wall-clock time of the last accepted open in milliseconds; it is zero until then, so a first
     * call passes the gap check.
     */
    private static long sOpenCustomTabInterval;

    /**
     * Refreshed from PpsNativeAdHelper only when the bind flag is true. Otherwise it keeps its
     * last value, starting at false, and that value still feeds enableAdType and
     * openBrowserCustomTab.
     */
    private static boolean sIsOpenPps;

    /**
     * Written only through setIsBindCctSuccess, and it must be set before startWeatherUrlActivity
     * for resetOpenType to choose the HwCustomTabsHelper path.
     */
    private static boolean sIsBindCctSuccess;

    private static String appId;

    private HwCustomTabsSelector() {
        // default constructor
    }

    /**
     * Walks down ContextWrapper base contexts until it reaches an Activity. A null context, or a
     * chain that ends in a context that is not a wrapper, yields null, and callers then use the
     * web view.
     */
    private static Activity findActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (context instanceof ContextWrapper) {
            return findActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    /**
     * get is bind cct service success
     */
    public static boolean getIsBindCctSuccess() {
        return sIsBindCctSuccess;
    }

    private static void goToLoadUrl(Context context, String url) {
        // 如果连续打开，不做处理
        if (Math.abs(System.currentTimeMillis() - sOpenCustomTabInterval) < CUSTOMTAB_OPEN_INTERVAL) {
            return;
        }
        // Stamped before dispatch, so the gap starts even if the open later fails or the URL is
        // rejected.
        sOpenCustomTabInterval = System.currentTimeMillis();
        switch (sOpenType) {
            case OPEN_TYPE_WEBVIEW:
                Utils.startWeatherWebViewActivity(context, url, false, "");
                break;
            case OPEN_TYPE_CUSTOMTABS:
                Activity activity = findActivity(context);
                // Needs both an Activity to launch from and helper support; without either it
                // falls back to the web view.
                if (activity != null && HwCustomTabsHelper.isSupportCustomTab(context)) {
                    try {
                        Uri uri = Uri.parse(url);
                        if (uri == null || uri.getHost() == null || uri.getAuthority() == null) {
                            break;
                        }
                        HwCustomTabsHelper.getInstance().openBrowserCustomTab(activity, uri, sIsOpenPps);
                        // Stamped again after launch, so the gap counts from when the tab actually
                        // opened.
                        sOpenCustomTabInterval = System.currentTimeMillis();
                    } catch (Exception e) {
                        HwLog.error(TAG, "parse uri exception:" + e.getMessage());
                    }
                } else {
                    Utils.startWeatherWebViewActivity(context, url, false, "");
                }
                break;
            case OPEN_TYPE_CHROME_CUSTOMTABS:
                openChromeCustomTabs(context, url);
                break;
            default:
                break;
        }
    }

    /**
     * check installed HMS version code is at least supportVersionCode
     */
    public static boolean isHMSVersionCheckOK(Context context, int supportVersionCode) {
        if (context == null) {
            return false;
        }
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            return false;
        }
        // Stays 0 when the package info is null, so any positive threshold then fails. Example: an
        // installed versionCode of 50005300 passes HMS_VERSION_SUPPORT_URL_CHECK_VERSION_CODE but
        // fails HMS_VERSION_SUPPORT_JS_VERSION_CODE (60000300).
        int versionNumber = 0;
        try {
            // 根据包名获取HMS版本号
            PackageInfo pkgAppsWithData = packageManager.getPackageInfo(HMS_VERSION_NAME, 16384);
            if (pkgAppsWithData != null) {
                versionNumber = pkgAppsWithData.versionCode;
            }
            HwLog.info(TAG, "versionNumber " + versionNumber);
            if (versionNumber >= supportVersionCode) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            HwLog.error(TAG, "isHMSVersionCheckOK() failed due to name not found");
        } catch (RuntimeException e) {
            HwLog.error(TAG, "isHMSVersionCheckOK() RuntimeException");
        }
        return false;
    }

    /**
     * is support chrome CustomTab
     */
    private static boolean isSupportChromeCustomTab(Context context) {
        final ArrayList<String> packageNames = new ArrayList<>(10);
        packageNames.add(CHROME_PACKAGE_NAME);
        // getPackageName returns a package from the list that handles custom tabs, or null when
        // none does. Calling equals on the constant makes null count as unsupported.
        String packageNameToUse = CustomTabsClient.getPackageName(context, packageNames);
        return CHROME_PACKAGE_NAME.equals(packageNameToUse);
    }

    /**
     * Builds a default custom tabs intent, pins it to CHROME_PACKAGE_NAME so no other browser
     * takes it, and launches it with request code 0 from the Activity found in the context chain.
     */
    private static void openChromeCustomTabs(Context context, String url) {
        if (context == null || url == null) {
            return;
        }
        Activity activity = findActivity(context);
        if (activity == null) {
            Utils.startWeatherWebViewActivity(context, url, false, "");
            return;
        }
        try {
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            CustomTabsIntent customTabsIntent = builder.build();
            Intent openBrowserIntent = customTabsIntent.intent;
            openBrowserIntent.setPackage(CHROME_PACKAGE_NAME);
            Uri uri = Uri.parse(url);
            // A URL without host or authority returns here silently, whereas a missing Activity
            // falls back to the web view.
            if (uri == null || uri.getHost() == null || uri.getAuthority() == null) {
                return;
            }
            openBrowserIntent.setData(uri);
            activity.startActivityForResult(openBrowserIntent, 0);
        } catch (ActivityNotFoundException activityNotFound) {
            HwLog.error(TAG, "openChromeCustomTabs activity not found exception:" + HwLog.printException(activityNotFound));
        } catch (IllegalArgumentException iie) {
            HwLog.error(TAG, "openChromeCustomTabs IllegalArgumentException:" + HwLog.printException(iie));
        } catch (Exception e) {
            HwLog.error(TAG, "parse uri exception:" + e.getMessage());
        }
    }

    private static void resetOpenType(Context context) {
        if (context == null) {
            return;
        }
        // 没有绑定成功cct 再判断是否需要在webview中打开
        if (!sIsBindCctSuccess) {
            // if support chrome CustomTab
            if (isSupportChromeCustomTab(context)) {
                sOpenType = OPEN_TYPE_CHROME_CUSTOMTABS;
            } else {
                sOpenType = OPEN_TYPE_WEBVIEW;
            }
        } else {
            // 同步是否打开pps广告和 是否支持cct的状态
            sIsOpenPps = PpsNativeAdHelper.getPpsAdConfigStatus(context);
            // Custom tab support is only logged here and the mode becomes 2 regardless;
            // goToLoadUrl checks support again before opening.
            HwLog.info(TAG, "isSupportCct:" +  HwCustomTabsHelper.isSupportCustomTab(context) + ", isOpenPps: " + sIsOpenPps);
            sOpenType = OPEN_TYPE_CUSTOMTABS;
        }
    }

    /**
     * set iss bind cct service success
     */
    public static void setIsBindCctSuccess(boolean isBindSuccess) {
        sIsBindCctSuccess = isBindSuccess;
    }

    /**
     * start weather activity
     */
    public static void startWeatherUrlActivity(Context context, String url) {
        if (context == null || url == null) {
            return;
        }
        
        // Runs first so that sIsOpenPps is current before it is written into enableAdType.
        resetOpenType(context);
        String currentUrl = url;

        // 针对特定天气url增加enableAdType和enableHWflow参数
        if (currentUrl.contains(ZUIMEI_WEATHER_URL_PRE_PART)) {
            currentUrl = UrlUtils.appendQueryParameter(currentUrl, "enableAdType", sIsOpenPps ? "1" : "0");

            // 支持hms js方案且开关开启时才开启，其他情况关闭
            boolean isHMSVerCodeOk = isHMSVersionCheckOK(context, HMS_VERSION_SUPPORT_JS_VERSION_CODE);
            boolean isSupportCctJs = HwCustomTabsHelper.isSupportCustomTabJS(context);
            String enableHWflow = Settings.getStringFromSharedPrefs(context, "enableHWflow", "0");

            // Yields 1 only when JS custom tabs are supported, the version check passes, and the
            // stored preference is "1". A missing preference defaults to "0", and a preference of
            // "1" with a versionCode below 60000300 still yields 0.
            currentUrl = UrlUtils.appendQueryParameter(currentUrl, "enableHWflow",
                (isSupportCctJs && isHMSVerCodeOk && TextUtils.equals(enableHWflow, "1")) ? "1" : "0");
        }
        String appVersion = MobileInfoHelper.getVersion();
        // appVersion is added to every URL, whether or not it contains the marker.
        currentUrl = UrlUtils.appendQueryParameter(currentUrl, "appVersion", appVersion);

        // The result only chooses a log message; the URL loads the same way either way.
        if (isHMSVersionCheckOK(context, HMS_VERSION_SUPPORT_URL_CHECK_VERSION_CODE)) {
            HwLog.info(TAG, "HMS version >=  supportVersionCode so check url ");
        } else {
            HwLog.info(TAG, "HMS version <   supportVersionCode so go to load url ");
        }

        // 按当前打开方式加载url
        goToLoadUrl(context, currentUrl);
    }

    /**
     * startWeatherWebViewActivity
     */
    public static void startWeatherWebViewActivity(Context context, String mobileLink, boolean isJumpFullService,
        String from, Bundle bundle) {
        // Passes straight through to Utils and skips both the mode selection and the open
        // throttle.
        Utils.startWeatherWebViewActivity(context, mobileLink, isJumpFullService, from, bundle);
    }
}
