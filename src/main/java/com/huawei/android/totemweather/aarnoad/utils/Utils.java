package com.huawei.android.totemweather.aarnoad.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.widget.Toast;

/**
 * Device and app helpers of the ad and market pages: orientation and night mode, versions, the
 * storage contexts, strings and toasts.
 */
public final class Utils {
    private Utils() {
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
