/*
 * Chooses how a weather URL opens: in the vendor browser's Custom Tab, in a Chrome Custom Tab, or
 * in the app's own web view. Callers report the result of binding the vendor Custom Tabs service
 * through setIsBindCctSuccess. Each startWeatherUrlActivity call recomputes the open type from
 * that flag, the China ads precondition and which browser serves Custom Tabs, then dispatches. All
 * state is static, and launches of either tab type within 500 ms of the last successful one are
 * dropped.
 */
package com.hihonor.android.totemweather.customtabs;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.provider.Settings;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;

import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.FeatureFlags;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.PreferenceUtils;

import java.util.ArrayList;

public class HwCustomTabsSelector {
    private static final String TAG = "HwCustomTabsSelector";
    private static final String CHROME_PACKAGE_NAME = "com.android.chrome";
    private static final int OPEN_TYPE_WEBVIEW = 1;
    private static final int OPEN_TYPE_CUSTOMTABS = 2;
    private static final int OPEN_TYPE_CHROME_CUSTOMTABS = 3;
    /**
     * Minimum gap in milliseconds between custom-tab launches, measured with
     * System.currentTimeMillis.
     */
    private static final long CUSTOMTAB_OPEN_INTERVAL = 500;
    /**
     * Time of the last successful custom-tab launch; 0 means none has happened yet.
     */
    private static long sOpenCustomTabInterval = 0;
    /**
     * Starts as web view and is changed only by resetOpenType.
     */
    private static int sOpenType = OPEN_TYPE_WEBVIEW;
    // Is bind customTabs service successfully.
    private static boolean sIsBindCctSuccess = false;
    // Is open privatePersonalizedAd.
    private static boolean sIsOpenPps = false;

    private HwCustomTabsSelector() {
    }

    /**
     * Walks down ContextWrapper base contexts until an Activity is found. An application or
     * service context yields null, which makes callers fall back to the web view.
     */
    private static Activity findActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (context instanceof ContextWrapper) {
            ContextWrapper contextWrapper = (ContextWrapper) context;
            return findActivity(contextWrapper.getBaseContext());
        }
        return null;
    }

    /**
     * Recomputes sOpenType on every call. Without a successful bind it picks Chrome Custom Tabs
     * outside China ads, otherwise the web view. With a bind it picks vendor Custom Tabs and
     * refreshes sIsOpenPps only in the China ads case, so elsewhere sIsOpenPps keeps its last
     * value; a null context leaves everything unchanged.
     */
    private static void resetOpenType(Context context) {
        if (context == null) {
            return;
        }
        if (!sIsBindCctSuccess) {
            // Bind failed or no support CCT.
            if (isSupportChromeCustomTab(context) && !Preconditions.isChinaAds()) {
                // Support Chrome CustomTab.
                sOpenType = OPEN_TYPE_CHROME_CUSTOMTABS;
            } else {
                sOpenType = OPEN_TYPE_WEBVIEW;
            }
        } else {
            // Support CCT.
            if (Preconditions.isChinaAds()) {
                // China version.
                int config = PreferenceUtils.getInt(context, "china_pps_ad_personalized_config", 1);
                // The stored preference is only the fallback for an absent system setting. For
                // example, with the setting absent and the preference at its default 1, the
                // comparison gives false; a setting of 0 gives true.
                boolean personalizedSetting = Settings.System.getInt(
                        context.getContentResolver(), "china_pps_ad_personalized_config", config) == 0;
                // isOpenPps is true when the setting value is 0, the feature is supported and the account is logged in.
                sIsOpenPps = personalizedSetting && FeatureFlags.PPS_AD_SUPPORTED && PreferenceUtils.isAccountLoggedIn(context);
                Logger2.info(TAG, "isSupportCct:" + HwCustomTabsHelper.supportHwCustomTab(context)
                        + ", isOpenPps: " + sIsOpenPps);
            }
            sOpenType = OPEN_TYPE_CUSTOMTABS;
        }
    }

    /**
     * Open the weather jump url activity.
     *
     * @param context The context
     * @param url The url to open
     */
    public static void startWeatherUrlActivity(Context context, String url) {
        if (context == null || url == null) {
            return;
        }
        resetOpenType(context);
        switch (sOpenType) {
            case OPEN_TYPE_CUSTOMTABS:
                Activity activity = findActivity(context);
                // The open type reflects only the bind flag, so vendor support is checked again
                // here. A missing activity or an unsupported browser falls back to the web view.
                if (activity == null || !HwCustomTabsHelper.supportHwCustomTab(context)) {
                    AppUtils.startWeatherWebView(context, url);
                    return;
                }
                // For example, with the last launch at 10,000 ms and now at 10,300 ms, the gap of
                // 300 is under 500 and the request is ignored. Math.abs also treats a backwards
                // clock jump under 500 ms as too soon.
                if (Math.abs(System.currentTimeMillis() - sOpenCustomTabInterval) < CUSTOMTAB_OPEN_INTERVAL) {
                    return;
                }
                try {
                    Uri uri = Uri.parse(url);
                    HwCustomTabsHelper.getInstance().openCustomTab(activity, uri, sIsOpenPps);
                    // Updated only after openCustomTab returns without an exception, so a failed
                    // parse or start does not block the next attempt.
                    sOpenCustomTabInterval = System.currentTimeMillis();
                } catch (Exception e) {
                    Logger2.error(TAG, "parse uri exception:" + url);
                }
                break;
            case OPEN_TYPE_CHROME_CUSTOMTABS:
                // Same 500 ms guard; openChromeCustomTabs moves the timestamp only when the launch
                // succeeds.
                if (Math.abs(System.currentTimeMillis() - sOpenCustomTabInterval) < CUSTOMTAB_OPEN_INTERVAL) {
                    return;
                }
                openChromeCustomTabs(context, url);
                break;
            case OPEN_TYPE_WEBVIEW:
                AppUtils.startWeatherWebView(context, url);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a session-less Custom Tabs intent pinned to Chrome, falling back to the web view when
     * no activity can be found.
     */
    private static void openChromeCustomTabs(Context context, String url) {
        if (context == null || url == null) {
            return;
        }
        Activity activity = findActivity(context);
        if (activity == null) {
            AppUtils.startWeatherWebView(context, url);
            return;
        }
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.intent.setPackage(CHROME_PACKAGE_NAME);
        // Any exception from parsing or starting is logged and absorbed; no web view fallback
        // follows it.
        try {
            customTabsIntent.intent.setData(Uri.parse(url));
            activity.startActivityForResult(customTabsIntent.intent, 0);
            sOpenCustomTabInterval = System.currentTimeMillis();
        } catch (Exception e) {
            Logger2.error(TAG, "parse uri exception:" + url);
        }
    }

    /**
     * True only when getPackageName resolves to Chrome; any other Custom Tabs browser, or none,
     * gives false.
     */
    private static boolean isSupportChromeCustomTab(Context context) {
        final int packagesSupportingCTListSize = 10;
        ArrayList<String> packageNames = new ArrayList<>(packagesSupportingCTListSize);
        packageNames.add(CHROME_PACKAGE_NAME);
        String currentBrowser = CustomTabsClient.getPackageName(context, packageNames);
        return CHROME_PACKAGE_NAME.equals(currentBrowser);
    }

    /**
     * Is bind customTabs service successfully.
     *
     * @return boolean
     */
    public static boolean getIsBindCctSuccess() {
        return sIsBindCctSuccess;
    }

    /**
     * Set is bind customTabs service successfully.
     *
     * @param isBind bind customTabs service successfully or not
     */
    public static void setIsBindCctSuccess(boolean isBind) {
        // Takes effect on the next startWeatherUrlActivity, which recomputes the open type from
        // this flag.
        sIsBindCctSuccess = isBind;
    }
}
