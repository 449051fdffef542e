package com.hihonor.android.totemweather;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.UserManager;

/**
 * Context and window helpers of the app's screens.
 */
public final class WeatherUtils2 {
    /**
     * The regular weight of the system's Chinese font, the face the cards fall back to.
     */
    public static final Typeface defaultTypeface = Typeface.create("HnChinese-regular", Typeface.NORMAL);

    /**
     * Heights in pixels of the second page's toolbar, tab area and status bar, kept by
     * SecondPageActivity once laid out; together they are the space above the page content.
     */
    public static int toolbarHeight;

    public static int tabAreaHeight;

    public static int statusBarHeight;

    private WeatherUtils2() {
    }

    /**
     * True on tablets, which get the pad layouts.
     */
    public static boolean isPadStyle() {
        return DeviceEnv.isTablet;
    }

    /**
     * A context on the device-protected storage while the user has not unlocked the device yet (the callers
     * then skip their web views), else the context itself.
     */
    public static Context getDeviceProtectedContext(Context context) {
        if (context == null) {
            return null;
        }
        UserManager userManager = context.getSystemService(UserManager.class);
        return userManager != null && !userManager.isUserUnlocked()
                ? context.createDeviceProtectedStorageContext() : context;
    }

    /**
     * True when the context is an activity shown in multi-window mode.
     */
    public static boolean isInMultiWindowMode(Context context) {
        return context instanceof Activity && ((Activity) context).isInMultiWindowMode();
    }

    /**
     * The width of the context's current window in pixels.
     */
    public static int getWindowWidth(Context context) {
        return context == null ? 0 : context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Whether the device uses the default widget style. Fixed false: no device style setting is read here (decision 70).
     */
    public static boolean isStyleDefaultDevice() {
        return false;
    }

    /**
     * The launcher's screen mode for widget icon scaling. Fixed 0: no launcher screen mode is read here (decision 70).
     */
    public static int getScreenMode(Context context) {
        return 0;
    }

    /**
     * Whether the system font feature settings are supported. Fixed false: no font feature is read here (decision 70).
     */
    public static boolean isFontFeatureSupported() {
        return false;
    }

    /**
     * Whether the new system font is supported. Fixed false: no system font version is read here (decision 70).
     */
    public static boolean isNewFontSupported() {
        return false;
    }

    /**
     * Whether widgets queue an idle-time follow-up update. Fixed false: no idle-update switch is read here (decision 70).
     */
    public static boolean shouldUpdateOnIdle(Context context) {
        return false;
    }
}
