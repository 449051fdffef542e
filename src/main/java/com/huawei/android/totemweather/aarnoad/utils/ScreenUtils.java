/*
 * Decides once, in a static initializer, whether the device should use a pad layout, and offers
 * orientation and screen-size lookups. The decision uses the real display metrics: a
 * landscape-enable system property forces it on. Otherwise the diagonal size in inches is computed
 * and compared with 6.9, and a device whose build characteristics are not "tablet" is then forced
 * back to false. Phone detection is computed lazily and cached in two static fields.
 */
package com.huawei.android.totemweather.aarnoad.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.huawei.android.totemweather.aarnoad.log.HwLog;
import com.huawei.android.totemweather.aarnoad.utils.systeminterface.SystemSDKHelper;
import com.huawei.android.totemweather.aarnoad.utils.systeminterface.common.ConfigConstants;

public class ScreenUtils {
    private static final float FLOATVALUE = 160.0F;
    private static final double DOUBLEVALUE = 0.4;
    private static final double MIN_PAD_MODE_SCREENSIZE = 6.9;
    private static final String TAG = "ScreenUtils";
    private static final String PHYSICAL_WIDTH = "persist.sys.default.res.xres";
    private static final String PHYSICAL_HEIGHT = "persist.sys.default.res.yres";

    private static Boolean hasLoadPhone = false;

    private static boolean enterPadMode = false;

    private static boolean isPhone;

    static {
        // The field initializers above run before this block, so hasLoadPhone is already false
        // when isPhone() is called below.
        DisplayMetrics metrics = getRealDisplayMetrics();
        boolean isLandscapeEnabled = SystemSDKHelper.getBooleanSystemProperties(
                ConfigConstants.V_PLAYER_LAND_ENABLE, false);
        if (isLandscapeEnabled) {
            enterPadMode = true;
            HwLog.info(TAG, "ScreenUtils: landscape mode enabled: " + enterPadMode + ".");
        } else {
            double diagonalInches = 0;
            // Measures how far the reported xdpi strays from densityDpi, in units of 160 dpi. For
            // example, densityDpi 480 and xdpi 400 give 80 / 160 = 0.5, which is above 0.4, so the
            // pixel-and-density formula is used instead of the physical dpi values.
            double inchError = Math.abs((metrics.densityDpi - metrics.xdpi) / FLOATVALUE);
            if (inchError > DOUBLEVALUE) {
                // xdpi与densityDpi差异较大时，按像素和density计算屏幕尺寸
                diagonalInches = Math.sqrt(Math.pow(metrics.widthPixels, 2) + Math.pow(metrics.heightPixels, 2))
                        / (FLOATVALUE * metrics.density);
            } else {
                // The two dpi values agree closely, so each side in inches is its pixel count
                // divided by its own dpi, and the diagonal follows from Pythagoras. For example,
                // 1080 by 2340 pixels at 400 dpi give 2.7 by 5.85 inches, a diagonal of about
                // 6.44, which stays below 6.9.
                diagonalInches = Math.sqrt(Math.pow((metrics.widthPixels / metrics.xdpi), 2)
                        + Math.pow((metrics.heightPixels / metrics.ydpi), 2));
            }
            HwLog.info(TAG, "ScreenUtils: densityDpi: " + metrics.densityDpi + ",xdpi: " + metrics.xdpi
                    + ",screenInches: " + diagonalInches);
            enterPadMode = diagonalInches > MIN_PAD_MODE_SCREENSIZE ? true : false;

            if (isPhone()) {
                enterPadMode = false;
            }
        }
    }

    public static boolean isLandscape(Context context) {
        if (context == null) {
            return false;
        }
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isLandscape() {
        return isLandscape(ContextHelper.getSafeContext());
    }

    private static Display getDisplay() {
        Object windowManger = ContextHelper.getSafeContext().getSystemService(Context.WINDOW_SERVICE);
        WindowManager mWindowManager = (windowManger instanceof WindowManager) ? (WindowManager) windowManger : null;
        if (mWindowManager == null) {
            return null;
        }
        try {
            return mWindowManager.getDefaultDisplay();
        } catch (Exception err) {
            HwLog.error(TAG, HwLog.printException(err));
            return null;
        }
    }

    // 获取真实像素
    public static DisplayMetrics getRealDisplayMetrics() {
        DisplayMetrics metrics = null;
        try {
            metrics = new DisplayMetrics();
            // getDisplay can return null. The resulting NullPointerException, like any other
            // failure here, is caught, and the resource display metrics are used instead.
            getDisplay().getRealMetrics(metrics);
        } catch (Exception e) {
            metrics = ContextHelper.getSafeContext().getResources().getDisplayMetrics();
        }
        return metrics;
    }

    public static int getScreenHeight() {
        Resources resources = ContextHelper.getSafeContext().getResources();
        return resources.getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth() {
        Resources resources = ContextHelper.getSafeContext().getResources();
        return resources.getDisplayMetrics().widthPixels;
    }

    public static int[] getScreenWidthAndHeight() {
        Resources resources = ContextHelper.getSafeContext().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // Height comes first and width second in the returned array.
        return new int[]{dm.heightPixels, dm.widthPixels};
    }

    public static Boolean isPhone() {
        if (!hasLoadPhone) {
            // Any value other than exactly "tablet", including the "" fallback for an unset
            // property, counts as a phone.
            isPhone = !SystemSDKHelper.getSystemProperties("ro.build.characteristics", "").equals("tablet");
            hasLoadPhone = true;
        }
        return isPhone;
    }
}
