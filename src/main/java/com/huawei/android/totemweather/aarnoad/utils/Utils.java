package com.huawei.android.totemweather.aarnoad.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings.Secure;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.huawei.android.totemweather.aar.R;
import com.huawei.android.totemweather.aarnoad.log.HwLog;
import com.huawei.android.totemweather.aarnoad.utils.sp.Settings;
import com.huawei.android.totemweather.aarnoad.utils.systeminterface.SystemSDKHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.TimeZone;

/**
 * Device and app helpers of the ad and market pages: orientation and night mode, versions, the
 * storage contexts, strings and toasts.
 */
public final class Utils {
    /** True on a device whose screen curves over its sides. */
    public static final boolean IS_CURVED_SIDE_DISP =
            !TextUtils.isEmpty(SystemSDKHelper.getSystemProperties("ro.config.hw_curved_side_disp", ""));

    private static final String TAG = "Utils";

    /** Display mode of an unfolded foldable screen. */
    private static final int DISPLAY_MODE_FULL = 1;

    /** Settings.Secure navigation_mode of gesture navigation (no navigation bar). */
    private static final int NAVIGATION_MODE_GESTURE = 2;

    /** Smallest screen width, in dp, from which the page lays out as on a tablet. */
    private static final int LAND_CAPABLE_MIN_WIDTH_DP = 600;

    private static final String WEB_VIEW_ACTIVITY =
            "com.huawei.android.totemweather.aar.activity.WeatherWebViewActivity";

    private Utils() {
    }

    /** True on a foldable device. */
    public static boolean isTahDevice() {
        return SystemSDKHelper.isFoldable();
    }

    /** True on a foldable device that is unfolded. */
    public static boolean isTahOpen() {
        return isTahDevice() && SystemSDKHelper.getDisplayMode() == DISPLAY_MODE_FULL;
    }

    /** True when the screen is wide enough for the landscape (tablet or unfolded) layouts. */
    public static boolean isLandCapable(Context context) {
        Context ctx = context == null ? ContextHelper.getSafeContext() : context;
        return ctx != null
                && ctx.getResources().getConfiguration().smallestScreenWidthDp >= LAND_CAPABLE_MIN_WIDTH_DP;
    }

    public static int getScreenWidthPixels() {
        Context context = ContextHelper.getSafeContext();
        return context == null ? 0 : context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The privacy statement page; the web page shows it under the privacy title. */
    public static String connectUrl() {
        return getString(R.string.hw_consumer_policy_url);
    }

    /** Lets the window draw into the display cutout (notch) area. */
    public static void setNotchEnable(Activity activity) {
        if (activity == null || activity.getWindow() == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        activity.getWindow().setAttributes(params);
    }

    /** Safe insets of the display cutout; empty when the display has none. */
    public static Rect getDisplaySafeInsets() {
        Rect rect = new Rect();
        Context context = ContextHelper.getSafeContext();
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return rect;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager == null ? null : windowManager.getDefaultDisplay();
        DisplayCutout cutout = display == null ? null : display.getCutout();
        if (cutout != null) {
            rect.set(cutout.getSafeInsetLeft(), cutout.getSafeInsetTop(), cutout.getSafeInsetRight(),
                    cutout.getSafeInsetBottom());
        }
        return rect;
    }

    public static int getNavitionHeight() {
        Context context = ContextHelper.getSafeContext();
        if (context == null) {
            return 0;
        }
        int resId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return resId == 0 ? 0 : context.getResources().getDimensionPixelSize(resId);
    }

    /** True when gesture navigation is on, so no navigation bar is shown. */
    public static boolean isHideNavigationBar() {
        Context context = ContextHelper.getSafeContext();
        return context != null
                && Secure.getInt(context.getContentResolver(), "navigation_mode", 0) == NAVIGATION_MODE_GESTURE;
    }

    public static String getCurrentTimeZone() {
        return TimeZone.getDefault().getID();
    }

    /** A resource id as is, or, for an attribute id, the resource the context's theme gives it. */
    public static int getResIdOrAttrId(Context context, int id) {
        if (context == null || !"attr".equals(context.getResources().getResourceTypeName(id))) {
            return id;
        }
        TypedValue value = new TypedValue();
        return context.getTheme().resolveAttribute(id, value, true) ? value.resourceId : id;
    }

    /** Unchecked cast to the type the caller expects. */
    @SuppressWarnings("unchecked")
    public static <T> T safeTypeConvert(Object object) {
        return (T) object;
    }

    public static boolean isSafeUrl(String url) {
        return com.huawei.android.totemweather.aar.utils.Utils.isSafeUrl(url, null);
    }

    public static boolean isSafeUrl(String url, String[] safeUrls) {
        return com.huawei.android.totemweather.aar.utils.Utils.isSafeUrl(url, safeUrls);
    }

    /** True for a link with a scheme other than http and https, opened by another app. */
    public static boolean isDeepLinkUrl(String url) {
        return !TextUtils.isEmpty(url) && !URLUtil.isNetworkUrl(url) && Uri.parse(url).getScheme() != null;
    }

    public static void startActivityByUri(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        safeStartActivity(context, intent, TAG);
    }

    public static void openApp(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            HwLog.warn(TAG, "openApp no launch intent");
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        safeStartActivity(context, intent, TAG);
    }

    public static void safeStartActivity(Context context, Intent intent, String tag) {
        if (context == null || intent == null) {
            return;
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            HwLog.warn(tag, "safeStartActivity ActivityNotFoundException");
        }
    }

    /** Decodes Base64 data into the file; false when the data or the write fails. */
    public static boolean base64ToFile(String data, String path) {
        if (TextUtils.isEmpty(data) || TextUtils.isEmpty(path)) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(Base64.decode(data, Base64.DEFAULT));
            return true;
        } catch (IOException | IllegalArgumentException e) {
            HwLog.error(TAG, "base64ToFile " + e.getClass().getSimpleName());
            return false;
        }
    }

    public static void startWeatherWebViewActivity(Context context, String mobileLink, boolean isJumpFullService) {
        startWeatherWebViewActivity(context, mobileLink, isJumpFullService, "", null);
    }

    public static void startWeatherWebViewActivity(Context context, String mobileLink, boolean isJumpFullService,
            String from) {
        startWeatherWebViewActivity(context, mobileLink, isJumpFullService, from, null);
    }

    /** Opens the link in the library's web page; from and bundle are passed on as extras. */
    public static void startWeatherWebViewActivity(Context context, String mobileLink, boolean isJumpFullService,
            String from, Bundle bundle) {
        if (context == null || TextUtils.isEmpty(mobileLink)) {
            return;
        }
        boolean isAgreePrivacy = Settings.getBooleanFromSharedPrefs(context,
                "weather_notice_privacy_agree_sp", false);
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context, WEB_VIEW_ACTIVITY));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String link = mobileLink;
        if (TextUtils.equals(from, "page_my_profile")) {
            link = UrlUtils.addOrChangeQueryParameter(link, "from", from);
        }
        intent.putExtra("mobileLink", link);
        intent.putExtra("isSelfCodePage", isJumpFullService);
        intent.putExtra("isOpenFullService", true);
        intent.putExtra("isAgreePrivacy", isAgreePrivacy);
        if (bundle != null) {
            intent.putExtra("intentBundleData", bundle);
        }
        if (!TextUtils.isEmpty(from)) {
            intent.putExtra("from", from);
        }
        safeStartActivity(context, intent, TAG);
    }

    public static boolean isLand(Context context) {
        return context != null
                && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isNightMode(Context context) {
        return context != null && (context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * The app's version name, "" when it cannot be read.
     */
    public static String getVersionName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The version code of an installed app, -1 when it is not installed.
     */
    public static int getTargetApkVersionCode(Context context, String packageName) {
        if (context == null) {
            return -1;
        }
        try {
            return (int) context.getPackageManager().getPackageInfo(packageName, 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    /**
     * A context on the device-encrypted storage, readable before the user unlocks the device.
     */
    public static Context getDeviceEncryptedContext(Context context) {
        return context == null ? null : context.createDeviceProtectedStorageContext();
    }

    /**
     * The normal (credential-encrypted) storage context, the application context.
     */
    public static Context getCeContext(Context context) {
        return context == null ? null : context.getApplicationContext();
    }

    public static String getString(int resId) {
        Context context = ContextHelper.getSafeContext();
        return context == null ? "" : context.getString(resId);
    }

    public static void showToast(Context context, String text, int duration) {
        if (context != null) {
            Toast.makeText(context, text, duration).show();
        }
    }

    public static int getStatusBarHeight(Activity activity) {
        if (activity == null) {
            return 0;
        }
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId == 0 ? 0 : activity.getResources().getDimensionPixelSize(resId);
    }
}
