/*
 * Keeps one shared connection to the vendor browser's Custom Tabs service and opens weather pages
 * in it. bindCustomTabsService first checks that the vendor browser serves Custom Tabs and meets a
 * minimum version, then binds. The connection listener stores the client, warms it up and forwards
 * connect and disconnect to an optional third-party callback. getSession lazily creates a session
 * from that client, and its navigation events go to the same callback. openCustomTab builds an
 * intent with vendor extras pinned to the vendor package, while unbindCustomTabsService clears all
 * stored state so a later bind starts fresh.
 */
package com.hihonor.android.totemweather.customtabs;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.browser.customtabs.CustomTabsCallback;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;

import com.hihonor.android.app.GtaPkgNameConstant;
import com.hihonor.android.totemweather.Logger2;
import com.huawei.android.totemweather.customtabs.ConnectionListener;
import com.huawei.android.totemweather.customtabs.ListenerServiceConnection;
import com.huawei.android.totemweather.customtabs.MenuType;

import java.util.ArrayList;
import java.util.List;

public class HwCustomTabsHelper {
    /**
     * The minimum vendor browser version code that supports the custom tab function with weather.
     */
    private static final int HW_BROWSER_PACKAGE_SUPPORT_VERSION_CODE = 110002100;

    /**
     * Each extra key is the vendor browser package name followed by a cct_ suffix, the same prefix
     * that HW_BROWSER_PACKAGE_NAME uses.
     */
    private static final String CCT_AUTO_REFRESH = "com." + GtaPkgNameConstant.GTA_PRODUCT_VENDOR_LOWER + ".browser.cct_auto_refresh";
    private static final String CCT_HORIZONTAL_MENU_ITEMS = "com." + GtaPkgNameConstant.GTA_PRODUCT_VENDOR_LOWER + ".browser.cct_horizontal_menu_items";
    private static final String CCT_ONLY_SHOW_TITLE = "com." + GtaPkgNameConstant.GTA_PRODUCT_VENDOR_LOWER + ".browser.cct_only_show_title";
    private static final String CCT_PAGE_CAN_GO_BACK = "com." + GtaPkgNameConstant.GTA_PRODUCT_VENDOR_LOWER + ".browser.cct_page_can_go_back";
    private static final String CCT_VERTICAL_MENU_ITEMS = "com." + GtaPkgNameConstant.GTA_PRODUCT_VENDOR_LOWER + ".browser.cct_vertical_menu_items";
    private static final String EXTRA_CCT_COPY_LINK = "com." + GtaPkgNameConstant.GTA_PRODUCT_VENDOR_LOWER + ".browser.cct_copy_link";
    private static final String EXTRA_CCT_ENABLE_PPS = "com." + GtaPkgNameConstant.GTA_PRODUCT_VENDOR_LOWER + ".browser.cct_enable_pps";
    private static final String EXTRA_CCT_MAGIC_STYLE = "com." + GtaPkgNameConstant.GTA_PRODUCT_VENDOR_LOWER + ".browser.cct_magic_style";
    private static final String EXTRA_CCT_SHOW_OPEN_IN_BROWSER_MENU = "com." + GtaPkgNameConstant.GTA_PRODUCT_VENDOR_LOWER + ".browser.cct_show_open_in_browser_menu";

    /**
     * Eagerly created singleton; all connection state lives in its instance fields, so every
     * caller shares one client and one session.
     */
    private static final HwCustomTabsHelper INSTANCE = new HwCustomTabsHelper();
    private static final String HW_BROWSER_PACKAGE_NAME = "com." + GtaPkgNameConstant.GTA_PRODUCT_VENDOR_LOWER + ".browser";
    private static final String TAG = "HwCustomTabsHelper";
    private static final String EXTRA_CCT_TRANSLATE_DISABLE = "com." + GtaPkgNameConstant.GTA_PRODUCT_VENDOR_LOWER + ".browser.cct_tranlate_disable";

    /**
     * Set by the connection listener on connect and cleared on disconnect or unbind. While it is
     * null, getSession returns null and mayLaunchUrl returns false.
     */
    private CustomTabsClient mClient;
    /**
     * Cached session, created lazily by getSession and dropped whenever the client is found to be
     * null.
     */
    private CustomTabsSession mCustomTabsSession;
    /**
     * Non-null from a successful bind until unbind; bindCustomTabsService unbinds an older one
     * before replacing it.
     */
    private CustomTabsServiceConnection mConnection;
    /**
     * Optional listener, and unbindCustomTabsService clears it. Callers must set it again after
     * each unbind to keep receiving events.
     */
    private ThirdPartyCustomTabsCallback thirdPartyCustomTabsCallback;

    private HwCustomTabsHelper() {
    }

    /**
     * Get HwCustomTabsHelper instance.
     *
     * @return HwCustomTabsHelper
     */
    public static synchronized HwCustomTabsHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Get the customtabs session.
     *
     * @return CustomTabsSession
     */
    public CustomTabsSession getSession() {
        // Dropping the cache when the client is null stops a session from a disconnected service
        // being handed out again. A new session is created only when a client exists and none is
        // cached.
        if (mClient == null) {
            mCustomTabsSession = null;
        } else if (mCustomTabsSession == null) {
            mCustomTabsSession = mClient.newSession(new NavigationCallback());
        }
        return mCustomTabsSession;
    }

    /**
     * given any likely source of a target page navigation with the CustomTabsSession.
     *
     * @param uri The most likely target of any subsequent navigations
     * @param extras Reserved for future use
     * @param otherUri Referred by
     * @return true for a successful hint, false for failed.
     */
    public boolean mayLaunchUrl(Uri uri, Bundle extras, List<Bundle> otherUri) {
        // Until the service has connected there is no client or session, so the hint is skipped
        // and reported as false.
        if (mClient == null) {
            return false;
        }
        CustomTabsSession session = getSession();
        if (session == null) {
            return false;
        }
        return session.mayLaunchUrl(uri, extras, otherUri);
    }

    /**
     * Open the given url in a custom tab.
     *
     * @param activity The activity
     * @param uri The uri to open
     */
    public void openCustomTab(Activity activity, Uri uri, boolean isOpenPps) {
        // Works even without a connection, because the builder then gets a null session. The
        // intent is still pinned to the vendor browser package and started with request code 0.
        CustomTabsIntent customTabsIntent = getWeatherDefaultCustomTabsIntent(activity, isOpenPps);
        customTabsIntent.intent.setPackage(HW_BROWSER_PACKAGE_NAME);
        customTabsIntent.intent.setData(uri);
        activity.startActivityForResult(customTabsIntent.intent, 0);
    }

    /**
     * Set Third Party CustomTabs Callback.
     *
     * @param callback third party callback
     */
    public void setThirdPartyCustomTabsCallback(ThirdPartyCustomTabsCallback callback) {
        thirdPartyCustomTabsCallback = callback;
    }

    /**
     * Bind the customTabsService.
     *
     * @param context The context
     * @return true for binding started successfully, false for failed
     */
    public boolean bindCustomTabsService(Context context) {
        // A client already exists, so a second bind is refused and reported as false, not as
        // success.
        if (mClient != null) {
            Logger2.info(TAG, "CustomTabsService has init!");
            return false;
        }
        // Binding is skipped unless the vendor browser is the Custom Tabs package found and its
        // version code meets the minimum.
        if (!supportHwCustomTab(context)) {
            Logger2.info(TAG, "HwBrowser not support CCT!");
            return false;
        }
        // An earlier connection without a live client is unbound first, so at most one connection
        // is held at a time.
        if (mConnection != null) {
            context.unbindService(mConnection);
            mConnection = null;
        }
        mConnection = new ListenerServiceConnection(
                new ConnectionListener() {
                    @Override
                    public void onServiceConnected(CustomTabsClient client) {
                        // The client is stored before the third-party callback runs, so that
                        // callback can already obtain a session through getSession.
                        mClient = client;
                        if (mClient != null) {
                            // warmup(0L) asks the browser to prepare early; its boolean result is
                            // only logged.
                            Logger2.info(TAG, "warmUp result " + mClient.warmup(0L));
                        }
                        if (thirdPartyCustomTabsCallback != null) {
                            thirdPartyCustomTabsCallback.onCustomTabsConnected();
                        }
                    }

                    @Override
                    public void onServiceDisconnected() {
                        // Only the client is cleared here; the cached session is discarded on the
                        // next getSession call, which sees the null client.
                        mClient = null;
                        if (thirdPartyCustomTabsCallback != null) {
                            thirdPartyCustomTabsCallback.onCustomTabsDisconnected();
                        }
                    }
                });
        // On failure the connection is discarded, so a later bind or unbind does not try to unbind
        // a service that was never bound.
        boolean bindServiceOk = CustomTabsClient.bindCustomTabsService(context, HW_BROWSER_PACKAGE_NAME, mConnection);
        if (!bindServiceOk) {
            Logger2.info(TAG, "bindCustomTabsService failed!");
            mConnection = null;
        }
        return bindServiceOk;
    }

    /**
     * Unbind the customTabsService.
     *
     * @param context The context
     */
    public void unbindCustomTabsService(Context context) {
        // Returns early when no bind succeeded or the service was already unbound.
        if (mConnection == null) {
            return;
        }
        context.unbindService(mConnection);
        // Resets every field, including the third-party callback, which gets no
        // onCustomTabsDisconnected call from this path.
        mClient = null;
        mCustomTabsSession = null;
        thirdPartyCustomTabsCallback = null;
        mConnection = null;
    }

    /**
     * get the WeatherDefaultCustomTabsIntent.
     *
     * @param activity The relevant activity
     * @return the customtab intent
     */
    private CustomTabsIntent getWeatherDefaultCustomTabsIntent(Activity activity, boolean isOpenPps) {
        // The session is null when the service is not connected, and the intent is then built
        // without one.
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder(getSession());
        CustomTabsIntent customTabsIntent = builder.build();
        builder.enableUrlBarHiding();
        // The vendor extras go straight onto the built intent. Title-only toolbar, back
        // navigation, auto refresh, magic style, copy link and translate-disable are on, the
        // open-in-browser menu is off, and PPS follows isOpenPps.
        customTabsIntent.intent.putExtra(CCT_ONLY_SHOW_TITLE, true);
        customTabsIntent.intent.putExtra(CCT_PAGE_CAN_GO_BACK, true);
        customTabsIntent.intent.putExtra(CCT_AUTO_REFRESH, true);
        customTabsIntent.intent.putExtra(EXTRA_CCT_MAGIC_STYLE, true);
        customTabsIntent.intent.putExtra(EXTRA_CCT_SHOW_OPEN_IN_BROWSER_MENU, false);
        customTabsIntent.intent.putExtra(EXTRA_CCT_ENABLE_PPS, isOpenPps);
        customTabsIntent.intent.putExtra(EXTRA_CCT_COPY_LINK, true);
        customTabsIntent.intent.putExtra(EXTRA_CCT_TRANSLATE_DISABLE, true);
        // 10 is only an initial capacity: the vertical menu carries just the refresh item and the
        // horizontal menu list is sent empty.
        final int menuListSize = 10;
        ArrayList<String> menuItemsStringList = new ArrayList<>(menuListSize);
        menuItemsStringList.add(MenuType.REFRESH.getValue());
        customTabsIntent.intent.putStringArrayListExtra(CCT_VERTICAL_MENU_ITEMS, menuItemsStringList);
        ArrayList<String> hMenuItemsStringList = new ArrayList<>(menuListSize);
        customTabsIntent.intent.putStringArrayListExtra(CCT_HORIZONTAL_MENU_ITEMS, hMenuItemsStringList);
        return customTabsIntent;
    }

    /**
     * Whether the vendor browser supports custom tabs.
     *
     * @param context The context
     * @return true for supported, false for unsupported
     */
    public static boolean supportHwCustomTab(Context context) {
        // The result must equal the vendor package. If getPackageName returns a different Custom
        // Tabs browser or null, the check fails even when the vendor browser is installed.
        final int packagesSupportingCTListSize = 10;
        ArrayList<String> packagesSupportingCTList = new ArrayList<>(packagesSupportingCTListSize);
        packagesSupportingCTList.add(HwCustomTabsHelper.HW_BROWSER_PACKAGE_NAME);
        String currentBrowser = CustomTabsClient.getPackageName(context, packagesSupportingCTList);
        boolean supportHwCustomTabVersion = supportCustomizedCustom(context);
        return HW_BROWSER_PACKAGE_NAME.equals(currentBrowser) && supportHwCustomTabVersion;
    }

    /**
     * Compares the installed vendor browser's versionCode with the minimum, so 110002100 or higher
     * passes and 110002099 fails. A null package manager, a missing package or a null PackageInfo
     * (versionCode stays 0) all give false.
     */
    private static boolean supportCustomizedCustom(Context context) {
        PackageManager manager = context.getPackageManager();
        if (manager == null) {
            return false;
        }
        boolean supportCCT = false;
        int versionCode = 0;
        try {
            PackageInfo packageInfo = manager.getPackageInfo(HW_BROWSER_PACKAGE_NAME, 0);
            if (packageInfo != null) {
                versionCode = packageInfo.versionCode;
            }
            supportCCT = versionCode >= HW_BROWSER_PACKAGE_SUPPORT_VERSION_CODE;
        } catch (PackageManager.NameNotFoundException nameNotFoundException) {
            Logger2.error(TAG, "getTargetApkInfo failed due to name not found");
        }
        return supportCCT;
    }

    /**
     * CustomTabs Navigation Callback.
     */
    private class NavigationCallback extends CustomTabsCallback {
        /**
         * Attached to each session that getSession creates. It reads the callback field when an
         * event arrives, so it follows later setThirdPartyCustomTabsCallback calls and stays
         * silent after unbind clears the callback.
         */
        @Override
        public void onNavigationEvent(int navigationEvent, Bundle extras) {
            if (thirdPartyCustomTabsCallback != null) {
                thirdPartyCustomTabsCallback.onNavigationEvent(navigationEvent, extras);
            }
        }
    }

    /**
     * Define a callback class.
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
         * @param navigationEvent status code describing the event
         * @param extras reserved for future use
         */
        void onNavigationEvent(int navigationEvent, Bundle extras);
    }
}
