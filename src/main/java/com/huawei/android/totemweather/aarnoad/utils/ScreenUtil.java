/*
 * Answers display-geometry questions and sets up activity windows to draw under the status bar.
 * Fold capability is read from system properties once, when the class loads, and cached in a
 * constant. Each window helper reads the decor view's current system UI visibility, sets or clears
 * flags, and writes it back, so flags set earlier by other code are kept. Screen sizes come from
 * the resource display metrics of the context supplied by ContextHelper.
 */
package com.huawei.android.totemweather.aarnoad.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.huawei.android.totemweather.aarnoad.R;
import com.huawei.android.totemweather.aarnoad.log.HwLog;
import com.huawei.android.totemweather.aarnoad.utils.systeminterface.SystemSDKHelper;

public final class ScreenUtil {

    private static final int FALG_DOUBLE_DISPLAY_PRODUCT = 1;

    private static final int FOLDED_SCREEN_BALI_SIZE_LENGTH = 9;

    private static final String HW_FOLD_SCREEN_SIZE = "ro.config.hw_fold_disp";

    private static final String RO_CONFIG_HW_TINT = "ro.config.hw_tint";

    private static final String TAG = "ScreenUtil";

    /**
     * Computed once at class load. A device counts as foldable when either fold property is
     * non-empty, unless the dual-display check matches. Calling the static helper here works
     * because HW_FOLD_SCREEN_SIZE and TAG are compile-time constants.
     */
    private static final boolean IS_FOLD_ABLE = (!SystemSDKHelper.getSystemProperties(HW_FOLD_SCREEN_SIZE, "").isEmpty()
            || !SystemSDKHelper.getSystemProperties("persist.sys.fold.disp.size", "").isEmpty())
            && !isDualDisplayFoldPhone();

    private ScreenUtil() {
    }

    public static int getScreenHeight() {
        Resources resources = ContextHelper.getSafeContext().getResources();
        return resources.getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth() {
        Resources resources = ContextHelper.getSafeContext().getResources();
        return resources.getDisplayMetrics().widthPixels;
    }

    /**
     * Reads the fold property as a comma-separated list. Fewer than nine fields gives false;
     * otherwise the ninth field (index 8) must parse to 1, with 0 passed as the parse fallback.
     * For example, nine fields ending in "1" give true, while the same list ending in "0", or cut
     * to eight fields, gives false.
     */
    private static boolean isDualDisplayFoldPhone() {
        String screenSize = SystemSDKHelper.getSystemProperties(HW_FOLD_SCREEN_SIZE);
        HwLog.info(TAG, "isDoubleDisplayProduct screenSize = " + screenSize);
        if (TextUtils.isEmpty(screenSize)) {
            return false;
        }
        String[] sizeArr = screenSize.split(",");
        if (sizeArr.length < FOLDED_SCREEN_BALI_SIZE_LENGTH) {
            return false;
        }
        return MathUtils.parseInt(sizeArr[FOLDED_SCREEN_BALI_SIZE_LENGTH - 1], 0) == FALG_DOUBLE_DISPLAY_PRODUCT;
    }

    public static boolean isFoldedScreen() {
        return IS_FOLD_ABLE;
    }

    public static boolean isInMultiWindowOrSplit(Activity activity) {
        if (activity == null) {
            return false;
        }
        // Multi-window mode on a non-default display is reported as false.
        return (activity.isInMultiWindowMode()) && !isInPCScreen(activity);
    }

    public static boolean isInPCScreen(Context context) {
        if (context == null) {
            return false;
        }
        Object windowManager = context.getSystemService(Context.WINDOW_SERVICE);
        if (!(windowManager instanceof WindowManager)) {
            return false;
        }
        Display display = ((WindowManager) windowManager).getDefaultDisplay();
        // Display ids other than DEFAULT_DISPLAY (0) and INVALID_DISPLAY (-1) are taken as a
        // secondary, PC-style screen.
        return null != display && display.getDisplayId() != Display.DEFAULT_DISPLAY
                && display.getDisplayId() != Display.INVALID_DISPLAY;
    }

    public static void setDarkStatusIcon(Window window, boolean isDark) {
        if (window == null) {
            return;
        }
        View decorView = window.getDecorView();
        int vis = decorView.getSystemUiVisibility();
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR makes the system draw dark status-bar icons. So isDark
        // true sets it, and false clears only that bit.
        if (isDark) {
            vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        vis |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(vis);
    }

    public static void setFullScreenModel(Window window) {
        if (window == null) {
            return;
        }
        // setStatusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
        // FLAG_TRANSLUCENT_STATUS clear, hence the two flag changes before the color is applied.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int visibility = window.getDecorView().getSystemUiVisibility();
        visibility |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        visibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        window.getDecorView().setSystemUiVisibility(visibility);
        window.setStatusBarColor(DensityUtil.getColor(window.getContext(), R.color.transparent_color));
    }

    public static void setScreenFeature(Activity activity, Window window) {
        if (activity == null || window == null) {
            return;
        }
        // requestWindowFeature has to run before the activity's content view is set, so this
        // method must be called early in the activity's setup.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        SystemSDKHelper.getBooleanSystemProperties(RO_CONFIG_HW_TINT, false);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int visibility = window.getDecorView().getSystemUiVisibility();
        visibility |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        visibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        visibility |= View.SYSTEM_UI_FLAG_IMMERSIVE;
        window.getDecorView().setSystemUiVisibility(visibility);
        window.setStatusBarColor(activity.getResources().getColor(R.color.color_subbg));
        HwLog.info(TAG, "setActivityFeature");
    }

}
