/*
 * Decides whether an installed browser package can host custom tabs, binds to its custom-tabs
 * service, and opens URLs in it with a set of extra intent flags. The static checks compare each
 * browser's package version code and its "cct_extension_version" meta-data integer against fixed
 * thresholds; HW_BROWSER_PACKAGE_NAME is tested first and ANDROID_BROWSER_PACKAGE_NAME is the
 * fallback. The single instance holds shared state. bindCustomTabsService sets the connection, the
 * connected listener fills the client, getSession lazily makes a session from that client, and
 * unbindCustomTabsService clears all of them. Connection and navigation events go to one optional
 * third-party callback.
 */
package com.huawei.android.totemweather.customtabs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.browser.customtabs.CustomTabsCallback;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;

import com.huawei.android.totemweather.aarnoad.R;
import com.huawei.android.totemweather.aarnoad.ad.PpsNativeAdHelper;
import com.huawei.android.totemweather.aarnoad.log.HwLog;
import com.huawei.android.totemweather.aarnoad.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

public class HwCustomTabsHelper {
    public static final String EXTRA_CCT_HIDE_TITLE = "com.huawei.browser.cct_hide_title";
    public static final String EXTRA_CCT_EXTEND_TO_STATUS_BAR = "com.huawei.browser.cct_extend_to_status_bar";
    /**
     * Minimum values of the meta-data extension version, always compared with >=: 1 for basic
     * support of the second package, 5 for the AGD check, 6 for the AIDL channel.
     */
    private static final int CCT_EXTENSION_VERSION_SUPPORT_VALUE = 1;
    private static final int CCT_EXTENSION_VERSION_SUPPORT_AGD_VALUE = 5;
    private static final int CCT_EXTENSION_VERSION_SUPPORT_JS_AIDL = 6;
    private static final String CCT_EXTENSION_VERSION_NAME = "cct_extension_version";
    /**
     * Minimum package version codes; ANDROID_BROWSER_SUPPORT_PPSJS_VERSION_CODE is the threshold
     * for both packages in isSupportCustomTabJS.
     */
    private static final int HW_BROWSER_PACKAGE_SUPPORT_VERSION_CODE = 110002100;
    private static final String HW_BROWSER_PACKAGE_NAME = "com.huawei.browser";
    private static final int ANDROID_BROWSER_PACKAGE_SUPPORT_VERSION_CODE = 110008300;
    private static final int ANDROID_BROWSER_SUPPORT_PPSJS_VERSION_CODE = 110104300;
    private static final String ANDROID_BROWSER_PACKAGE_NAME = "com.android.browser";
    private static final String TAG = "HwCustomTabsHelper";

    /**
     * Extra keys put on the launch intent in getWeatherDefaultCustomTabsIntent, together with the
     * two public keys above.
     */
    private static final String CCT_ONLY_SHOW_TITLE = "com.huawei.browser.cct_only_show_title";
    private static final String CCT_PAGE_CAN_GO_BACK = "com.huawei.browser.cct_page_can_go_back";
    private static final String CCT_HORIZONTAL_MENU_ITEMS = "com.huawei.browser.cct_horizontal_menu_items";
    private static final String CCT_VERTICAL_MENU_ITEMS = "com.huawei.browser.cct_vertical_menu_items";
    private static final String CCT_AUTO_REFRESH = "com.huawei.browser.cct_auto_refresh";
    private static final String EXTRA_CCT_EMUI_STYLE = "com.huawei.browser.cct_emui_style";
    private static final String EXTRA_CCT_SHOW_OPEN_IN_BROWSER_MENU = "com.huawei.browser.cct_show_open_in_browser_menu";
    private static final String EXTRA_CCT_ENABLE_PPS = "com.huawei.browser.cct_enable_pps";
    private static final String EXTRA_CCT_COPY_LINK = "com.huawei.browser.cct_copy_link";
    private static final String EXTRA_CCT_OPEN_APP_DIRECT = "com.huawei.browser.cct_open_app_direct";
    private static final String EXTRA_CCT_PPS_PERSONALIZE_AD = "com.huawei.browser.cct_pps_personalized_ad";
    private static final String EXTRA_CCT_ENABLE_GET_AG_AD_ADDRESS = "com.huawei.browser.cct_enable_getAgAdAddress";
    private static final String EXTRA_CCT_ENABLE_GET_AD_INFO = "com.huawei.browser.cct_enable_getAdInfo";
    private static final String EXTRA_CCT_TRANSLATE_DISABLE = "com.huawei.browser.cct_tranlate_disable";

    /**
     * Created when the class loads, so every getInstance call returns this object and all callers
     * share the client, session, connection and callback fields below.
     */
    private static final HwCustomTabsHelper INSTANCE = new HwCustomTabsHelper();
    /**
     * Set only by the connected listener and cleared on disconnect or unbind; while it is null,
     * getSession returns null and mayLaunchUrl returns false.
     */
    private CustomTabsClient mClient;
    private CustomTabsSession mCustomTabsSession;
    /**
     * Non-null from the moment a bind is attempted until unbind, including the time before the
     * service connects; bindCustomTabsService uses it to refuse a second bind.
     */
    private CustomTabsServiceConnection mConnection;
    private ThirdPartyCustomTabsCallback thirdPartyCustomTabsCallback;

    private HwCustomTabsHelper() {
    }

    /**
     * getInstance.
     *
     * @return HwCustomTabsHelper
     */
    public static synchronized HwCustomTabsHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Returns 0 when the package manager is missing, the package is not installed, the key is
     * absent or a runtime error occurs. For example, a meta-data value of 6 passes the AIDL
     * threshold of 6, while a package without the key returns 0 and passes no threshold.
     */
    private static int getCctExtensionVersion(Context context, final String browserPkgName) {
        Context realContext = context;
        PackageManager packageManager = realContext.getPackageManager();
        if (packageManager == null) {
            return 0;
        }
        int targetData = 0;
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(browserPkgName,
                    PackageManager.GET_META_DATA);
            if (applicationInfo != null) {
                Bundle metaData = applicationInfo.metaData;
                if (metaData != null) {
                    targetData = metaData.getInt(CCT_EXTENSION_VERSION_NAME, 0);
                }
                HwLog.info(TAG, "isSupportAndroidCustomizedCustom: " + targetData);
                return targetData;
            }
        } catch (PackageManager.NameNotFoundException e) {
            HwLog.error(TAG, "getCctExtensionVersion failed due to name not found");
        } catch (RuntimeException e2) {
            HwLog.error(TAG, "getCctExtensionVersion RuntimeException: " + HwLog.printException(e2));
        }
        return targetData;
    }

    /**
     * whether support get address by AGD.
     *
     * @param context      .
     * @param supportHwTab .
     * @return false or true
     */
    private static boolean isSupportBrowserAgd(Context context, boolean supportHwTab) {
        // For example, an extension version of 4 gives false and 5 gives true.
        final String browserPkgName = supportHwTab
                ? HW_BROWSER_PACKAGE_NAME
                : ANDROID_BROWSER_PACKAGE_NAME;
        return getCctExtensionVersion(context, browserPkgName) >= CCT_EXTENSION_VERSION_SUPPORT_AGD_VALUE;
    }

    /**
     * whether the Huawei browser or the Android browser supports customTab.
     *
     * @param context .
     * @return true or false
     */
    public static boolean isSupportCustomTab(Context context) {
        // The second package is consulted only when the first fails either its service test or its
        // version test.
        return supportHwCustomTab(context) || supportAndroidCustomTab(context);
    }

    /**
     * whether the browser version supports PPS JS in customTab.
     *
     * @param context .
     * @return true or false
     */
    public static boolean isSupportCustomTabJS(Context context) {
        // Both packages are measured against the same version code threshold here.
        final boolean isSupportHwCustomizedCustomPpsJS = supportCustomizedCustom(context,
                HW_BROWSER_PACKAGE_NAME, ANDROID_BROWSER_SUPPORT_PPSJS_VERSION_CODE);
        final boolean isSupportAndroidCustomizedCustomPpsJS = supportCustomizedCustom(context,
                ANDROID_BROWSER_PACKAGE_NAME, ANDROID_BROWSER_SUPPORT_PPSJS_VERSION_CODE);
        return isSupportHwCustomizedCustomPpsJS || isSupportAndroidCustomizedCustomPpsJS;
    }

    /**
     * Both conditions must hold. The library must report HW_BROWSER_PACKAGE_NAME as the
     * custom-tabs provider from a list that holds only that name, and the installed version code
     * must reach HW_BROWSER_PACKAGE_SUPPORT_VERSION_CODE. A null or different name from
     * getPackageName makes the equals check fail.
     */
    public static boolean supportHwCustomTab(Context context) {
        List<String> chromePackages = new ArrayList<>(10);
        chromePackages.add(HW_BROWSER_PACKAGE_NAME);
        // 是否提供CustomTabs服务
        String packageName = CustomTabsClient.getPackageName(context, chromePackages);
        // 含有package资源的版本是否支持customtab
        boolean isSupportHwCustomizedCustom = supportCustomizedCustom(context, HW_BROWSER_PACKAGE_NAME,
                HW_BROWSER_PACKAGE_SUPPORT_VERSION_CODE);
        return HW_BROWSER_PACKAGE_NAME.equals(packageName) && isSupportHwCustomizedCustom;
    }

    private static boolean supportAndroidCustomTab(Context context) {
        List<String> chromePackages = new ArrayList<>(10);
        chromePackages.add(ANDROID_BROWSER_PACKAGE_NAME);
        String packageName = CustomTabsClient.getPackageName(context, chromePackages);
        // Unlike the first package, this one also needs extension meta-data version 1 or higher.
        boolean isSupportAndroidCustomizedCustom = isSupportAndroidCustomizedCustom(context);
        return ANDROID_BROWSER_PACKAGE_NAME.equals(packageName) && isSupportAndroidCustomizedCustom;
    }

    /**
     * Compares the installed version code with the threshold. For example, 110008300 against
     * 110008300 gives true, and one less gives false. An empty name, a missing package manager, a
     * package that is not installed or a runtime error all give false, and a null PackageInfo
     * counts as version 0.
     */
    private static boolean supportCustomizedCustom(Context context, final String packageName, int supportVersionCode) {
        boolean isSupportCustomizedCustom = false;
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            return false;
        }
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS);
            int versionCode = packageInfo != null ? packageInfo.versionCode : 0;
            isSupportCustomizedCustom = versionCode >= supportVersionCode;
            return isSupportCustomizedCustom;
        } catch (PackageManager.NameNotFoundException e) {
            HwLog.error(TAG, "getTargetApkInfo failed due to name not found");
        } catch (RuntimeException e2) {
            HwLog.error(TAG, "getTargetApkInfo RuntimeException");
        }
        return false;
    }

    private static boolean isSupportAndroidCustomizedCustom(Context context) {
        boolean isSupportAndroidCustomizedCustom = supportCustomizedCustom(context,
                ANDROID_BROWSER_PACKAGE_NAME, ANDROID_BROWSER_PACKAGE_SUPPORT_VERSION_CODE);
        // When the version code is too low, the meta-data is never read.
        if (!isSupportAndroidCustomizedCustom) {
            HwLog.info(TAG, "isSupportAndroidCustomizedCustom current browser no support");
            return false;
        }
        return getCctExtensionVersion(context, ANDROID_BROWSER_PACKAGE_NAME)
                >= CCT_EXTENSION_VERSION_SUPPORT_VALUE;
    }

    /**
     * AIDL通道是否有效.
     *
     * @param context .
     * @return 是否支持有效
     */
    public static boolean isSupportAidlChannel(Context context) {
        // Chooses the package the same way as bindCustomTabsService, so the answer describes the
        // browser that would be bound.
        final String browserPkgName = supportHwCustomTab(context)
                ? HW_BROWSER_PACKAGE_NAME : ANDROID_BROWSER_PACKAGE_NAME;
        int versionName = getCctExtensionVersion(context, browserPkgName);
        HwLog.info(TAG, "isSupportAidlChannel: " + versionName);
        return versionName >= CCT_EXTENSION_VERSION_SUPPORT_JS_AIDL;
    }

    /**
     * bindCustomTabsService.
     *
     * @param context .
     * @return true or false
     */
    public boolean bindCustomTabsService(Context context) {
        // A connected client or a pending connection counts as already bound. Before
        // onServiceConnected arrives, mClient is still null but mConnection is set.
        if (mClient != null || mConnection != null) {
            HwLog.info(TAG, "CustomTabsService has init!");// has binded
            return false;
        }
        if (!isSupportCustomTab(context)) {
            HwLog.info(TAG, "HwBrowser not support CCT!");
            return false;
        }

        // The listener runs later, when the service connects, so mClient is still null right after
        // this method returns.
        mConnection = new ListenerServiceConnection(new ConnectionListener() {
            @Override
            public void onServiceConnected(CustomTabsClient client) {
                mClient = client;
                if (mClient != null) {
                    // warmup(0L) is requested as soon as a client exists, and only its boolean
                    // result is logged.
                    HwLog.info(TAG, "warmUp result " + mClient.warmup(0L));
                }
                if (thirdPartyCustomTabsCallback != null) {
                    thirdPartyCustomTabsCallback.onCustomTabsConnected();
                }
            }

            @Override
            public void onServiceDisconnected() {
                // Only mClient is cleared and mConnection stays set, so bindCustomTabsService
                // keeps refusing until unbindCustomTabsService runs. getSession drops the cached
                // session the next time it sees the null client.
                mClient = null;
                if (thirdPartyCustomTabsCallback != null) {
                    thirdPartyCustomTabsCallback.onCustomTabsDisconnected();
                }
            }
        });

        final String browserPkgName = supportHwCustomTab(context)
                ? HW_BROWSER_PACKAGE_NAME
                : ANDROID_BROWSER_PACKAGE_NAME;
        // On failure the connection is torn down so a later call can retry. The teardown also
        // clears the third-party callback.
        boolean isBinded = CustomTabsClient.bindCustomTabsService(context, browserPkgName, mConnection);
        if (!isBinded) {
            HwLog.info(TAG, "bindCustomTabsService failed!");
            unbindCustomTabsService(context);
            mConnection = null;
        }

        // False is returned for "already bound", "not supported" and a failed bind alike, so
        // callers cannot tell these cases apart from the result.
        return isBinded;
    }

    /**
     * 获取session,可以是null.
     *
     * @return session
     */
    public CustomTabsSession getSession() {
        // For example, after connecting, the first call creates session A and repeated calls
        // return A. After a disconnect the next call stores null, and after reconnecting a new
        // session B is made with a fresh NavigationCallback.
        if (mClient == null) {
            mCustomTabsSession = null;
        } else if (mCustomTabsSession != null) {
            return mCustomTabsSession;
        } else {
            mCustomTabsSession = mClient.newSession(new NavigationCallback());
        }
        return mCustomTabsSession;
    }

    /**
     * 建立连接和预加载url，非阻塞.
     *
     * @param uri          预加载的uri，可以为null
     * @param extras       对uri的一些预期信息，可以为null
     * @param otherLikelyBundles 可能跳转的其他uri的描述信息，可以为null
     * @return 是否预加载成功
     */
    public boolean mayLaunchUrl(Uri uri, Bundle extras, List<Bundle> otherLikelyBundles) {
        // Without a connected client nothing is preloaded; otherwise the session is created here
        // on first use.
        if (mClient == null) {
            return false;
        }
        CustomTabsSession session = getSession();
        if (session == null) {
            return false;
        } else {
            return session.mayLaunchUrl(uri, extras, otherLikelyBundles);
        }
    }

    /**
     * 打开customTab.
     *
     * @param activity        .
     * @param uri             打开的uri
     * @param isSupportHwTab  是否使用华为浏览器，否则使用Android浏览器
     * @param isEnalbePps     是否启用Pps
     * @param isCopyLineEnble .
     */
    public void openCustomTab(Activity activity, Uri uri, boolean isSupportHwTab,
        boolean isEnalbePps, boolean isCopyLineEnble) {
        try {
            // The explicit package sends the intent only to the chosen browser. If that package
            // cannot handle it, startActivityForResult throws, and the error is logged rather than
            // passed to the caller; request code 0 is used.
            Intent intent = getWeatherDefaultCustomTabsIntent(activity, uri, isEnalbePps, isCopyLineEnble).intent;
            intent.setPackage(isSupportHwTab ? HW_BROWSER_PACKAGE_NAME : ANDROID_BROWSER_PACKAGE_NAME);
            intent.setData(uri);
            activity.startActivityForResult(intent, 0);
        } catch (IllegalArgumentException e) {
            HwLog.error(TAG, "startCheckNetwork IllegalArgumentException" + HwLog.printException(e));
        } catch (Exception e) {
            HwLog.error(TAG, "openCustomTab " + HwLog.printException(e));
        }
    }

    /**
     * 打开browser 的custom tab.
     *
     * @param activity .
     * @param url      打开的链接
     * @param isEnablePps 是否启用Pps
     */
    public void openBrowserCustomTab(Activity activity, Uri url, boolean isEnablePps) {
        // Copy-link is always off here, and the target browser follows supportHwCustomTab,
        // matching the package chosen when binding.
        openCustomTab(activity, url, supportHwCustomTab(activity), isEnablePps, false);
    }

    /**
     * 解绑CustomTabService.
     *
     * @param context .
     */
    public void unbindCustomTabsService(Context context) {
        // Nothing is done unless a bind was attempted.
        if (mConnection == null) {
            return;
        }
        context.unbindService(mConnection);
        mClient = null;
        mCustomTabsSession = null;
        // The third-party callback is dropped too, so a caller that binds again must set it again.
        thirdPartyCustomTabsCallback = null;
        mConnection = null;
    }

    /**
     * setThirdPartyCustomTabsCallback.
     *
     * @param callback .
     */
    public void setThirdPartyCustomTabsCallback(ThirdPartyCustomTabsCallback callback) {
        // The field is read when each event arrives, so a callback set after the service connected
        // misses onCustomTabsConnected.
        thirdPartyCustomTabsCallback = callback;
    }

    private CustomTabsIntent getWeatherDefaultCustomTabsIntent(Activity activity, Uri uri,
            boolean isEnablePps, boolean isCopyLineEnable) {
        // getSession returns null when no client is connected, and the builder is then given no
        // session.
        CustomTabsIntent.Builder customTabsBuilder = new CustomTabsIntent.Builder(getSession());
        CustomTabsIntent build = customTabsBuilder.build();

        // SetBackIcon
        try {
            // An OutOfMemoryError while decoding is logged and the remaining setup still runs.
            Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_appbar_back);
            customTabsBuilder.setCloseButtonIcon(bitmap);
        } catch (OutOfMemoryError e) {
            HwLog.error(TAG, "getWeatherDefaultCustomTabsIntent OutOfMemoryError " + HwLog.printException(e));
        }

        Intent intent = build.intent;
        intent.putExtra(CCT_ONLY_SHOW_TITLE, true);
        // Back navigation is disabled only when the directBack query parameter is exactly "true".
        // For example, ?directBack=true puts false, while a missing parameter or "TRUE" puts true.
        intent.putExtra(CCT_PAGE_CAN_GO_BACK, !"true".equals(UrlUtils.getQueryParameter(uri, "directBack")));
        // Auto refresh is turned off for URLs that UrlUtils.isForceCct accepts.
        intent.putExtra(CCT_AUTO_REFRESH, !UrlUtils.isForceCct(uri.toString()));
        // fullScreen=true both hides the title and extends the page under the status bar; any
        // other value leaves both off.
        String fullScreen = UrlUtils.getQueryParameter(uri, "fullScreen");
        intent.putExtra(EXTRA_CCT_HIDE_TITLE, "true".equals(fullScreen));
        intent.putExtra(EXTRA_CCT_EXTEND_TO_STATUS_BAR, "true".equals(fullScreen));
        intent.putExtra(EXTRA_CCT_EMUI_STYLE, true);
        intent.putExtra(EXTRA_CCT_SHOW_OPEN_IN_BROWSER_MENU, false);
        intent.putExtra(EXTRA_CCT_ENABLE_PPS, isEnablePps);
        // The personalized-ad flag comes from PpsNativeAdHelper's current state for this activity.
        intent.putExtra(EXTRA_CCT_PPS_PERSONALIZE_AD, PpsNativeAdHelper.getAdsState(activity));
        intent.putExtra(EXTRA_CCT_COPY_LINK, isCopyLineEnable);
        intent.putExtra(EXTRA_CCT_TRANSLATE_DISABLE, true);
        // The vertical menu gets only the refresh entry, and the horizontal menu gets an empty
        // list.
        ArrayList<String> verticalMenuItems = new ArrayList<>(10);
        verticalMenuItems.add(MenuType.REFRESH.getValue());
        intent.putStringArrayListExtra(CCT_VERTICAL_MENU_ITEMS, verticalMenuItems);
        ArrayList<String> horizontalMenuItems = new ArrayList<>(10);
        intent.putStringArrayListExtra(CCT_HORIZONTAL_MENU_ITEMS, horizontalMenuItems);
        return build;
    }

    /**
     * ThirdPartyCustomTabsCallback.
     */
    public interface ThirdPartyCustomTabsCallback {
        /**
         * onCustomTabsConnected.
         */
        void onCustomTabsConnected();

        /**
         * onCustomTabsDisconnected.
         */
        void onCustomTabsDisconnected();

        /**
         * onNavigationEvent.
         *
         * @param navigationEvent .
         * @param extras          .
         */
        void onNavigationEvent(int navigationEvent, Bundle extras);
    }

    /**
     * Each new session gets its own instance, and events are forwarded only while a third-party
     * callback is set.
     */
    private class NavigationCallback extends CustomTabsCallback {
        @Override
        public void onNavigationEvent(int navigationEvent, Bundle extras) {
            if (thirdPartyCustomTabsCallback != null) {
                thirdPartyCustomTabsCallback.onNavigationEvent(navigationEvent, extras);
            }
        }
    }
}
