/*
 * Static helpers that adjust window flags and system UI visibility bits so activities and dialogs
 * hide the bottom navigation bar, toggle window focusability and switch status bar icon contrast.
 * Each method returns quietly on a null activity or window. Each method first reads the current
 * visibility or attributes and then writes them back, so flags set elsewhere are kept.
 * addNotFocusFlag and clearNotFocusFlag are meant to be called as a pair on the same window.
 */
package com.huawei.android.totemweather.aar.utils;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.huawei.android.totemweather.aarnoad.log.HwLog;
import com.huawei.android.view.LayoutParamsEx;
import com.huawei.android.view.ViewEx;

/**
 * 隐藏底部导航条
 *
 */
public class NavigationBarUtils {
    private static final String TAG = "NavigationBarUtils";
    /**
     * Built once at class load by OR-ing a fixed visibility mask with the status bar flag that
     * ViewEx returns; dialogHideNavigation applies it.
     */
    private static final int UI_FLAGS_HIDE_NAVIGATION = 0x00401502 | ViewEx.getStatusBarFlag(3);

    private static final int ACTIVITY_HIDE_NAVIGATION = 0x00001502;

    // 手势隔离标记
    private static final int FLAG_IMMERSIVE_GESTURE_ISOLATED = 0x00000200;

    private static final int STATUS_BAR_DISABLE_BACK = 0x00400000;

    /**
     * Private so the class is used only through its static methods.
     */
    private NavigationBarUtils() {
    }

    /**
     * activity全屏展示
     *
     * @param activity 窗口
     */
    public static void activityHideNavigationBar(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        View decorView = window.getDecorView();
        // Clearing FLAG_FULLSCREEN leaves the status bar to the visibility flags below, so only
        // the navigation bar is hidden.
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (decorView != null) {
            // OR-ing into the current value keeps flags set elsewhere; IMMERSIVE_STICKY lets a
            // swipe show the bar briefly, after which it hides again.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * 给Window添加FLAG_NOT_FOCUSABLE标记
     *
     * @param window 要添加FLAG_NOT_FOCUSABLE标记的Window
     */
    public static void addNotFocusFlag(Window window) {
        if (window == null) {
            HwLog.info(TAG, "window null");
            return;
        }
        // Passing the same value as flag and mask sets only FLAG_NOT_FOCUSABLE and leaves every
        // other window flag unchanged.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * 设置状态栏内容颜色
     *
     * @param activity    activity
     * @param isDarkColor 为true时清除SYSTEM_UI_FLAG_LIGHT_STATUS_BAR，为false时添加该标记
     */
    public static void changeStatusContentColor(Activity activity, boolean isDarkColor) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        // Read-modify-write: only the light status bar bit changes, so dark icons mean the bit is
        // set and light icons mean it is cleared.
        int flag = window.getDecorView().getSystemUiVisibility();
        if (isDarkColor) {
            flag &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flag |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flag);
    }

    /**
     * 清除FLAG_NOT_FOCUSABLE标记，与addNotFocusFlag方法配对使用
     *
     * @param window 要清除FLAG_NOT_FOCUSABLE标记的Window
     */
    public static void clearNotFocusFlag(Window window) {
        if (window == null) {
            HwLog.info(TAG, "window null");
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * Dialog全屏展示
     *
     * @param dialogWin 窗口
     */
    public static void dialogHideNavigation(Window dialogWin) {
        if (dialogWin == null) {
            return;
        }

        WindowManager.LayoutParams params = dialogWin.getAttributes();
        LayoutParamsEx paramsEx = new LayoutParamsEx(params);
        paramsEx.addHwFlags(FLAG_IMMERSIVE_GESTURE_ISOLATED);
        // The params are handed back to the window so the gesture-isolation flag added through the
        // wrapper takes effect.
        dialogWin.setAttributes(params);

        View decorView = dialogWin.getDecorView();
        if (decorView != null) {
            // The combined mask is OR-ed in, so visibility bits the dialog already had are kept.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | UI_FLAGS_HIDE_NAVIGATION);
        }
    }
}
