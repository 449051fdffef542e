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
     * The display-size mode that DisplayResourceResolver picks the scaled widget resources by: 1 at the default
     * density, 2 to 4 for the small, medium and large display sizes.
     */
    public static int getScreenMode(Context context) {
        // resolveResId works the mode out (once, or on every call on a foldable) before it resolves
        DisplayResourceResolver.resolveResId(0, context);
        return DisplayResourceResolver.getCurrentMode();
    }

    /**
     * Whether the system font takes the stylistic sets of the temperature digits: the system's default font (no
     * theme font) outside magic versions 35 to 37, as the widget clock (DateTimeView) applies them.
     */
    public static boolean isFontFeatureSupported() {
        return !AppUtils.isMagicOs35To37() && AppUtils.isSystemDefaultFont();
    }
}
