/*
 * Implements SystemInterfaceStrategy by handing each call straight to the vendor extension classes
 * imported here. Only the two fold-screen methods catch NoClassDefFoundError, falling back to -1
 * for the display mode and false for foldability when that class cannot be loaded at runtime. The
 * other methods let such errors reach the caller.
 */
package com.huawei.android.totemweather.aarnoad.utils.systeminterface;

import android.view.WindowManager;

import com.huawei.android.app.ActivityManagerEx;
import com.huawei.android.fsm.HwFoldScreenManagerEx;
import com.huawei.android.os.SystemPropertiesEx;
import com.huawei.android.totemweather.aarnoad.log.HwLog;
import com.huawei.android.view.WindowManagerEx;

public class EmuiSystemInterface implements SystemInterfaceStrategy {
    private static final String TAG = "emui_sdk_api";

    public String getSystemProperties(String key) {
        return SystemPropertiesEx.get(key);
    }

    @Override
    public String getSystemProperties(String key, String defaultValue) {
        return SystemPropertiesEx.get(key, defaultValue);
    }

    public int getCurrentUser() {
        return ActivityManagerEx.getCurrentUser();
    }

    @Override
    public int getDisplayMode() {
        // -1 is what callers get when the fold-screen class is missing, while
        // NativeSystemInterface returns 0 for the same method.
        int currentDisplayMode = -1;
        try {
            currentDisplayMode = HwFoldScreenManagerEx.getDisplayMode();
        } catch (NoClassDefFoundError e) {
            HwLog.error(TAG, "getDisplayMode exception " + HwLog.printException(e));
        }
        return currentDisplayMode;
    }

    public boolean getSystemPropertiesBoolean(String key, boolean defaultValue) {
        return SystemPropertiesEx.getBoolean(key, defaultValue);
    }

    public boolean isFoldable() {
        // false stays the answer when the fold-screen class cannot be loaded.
        boolean isFoldable = false;
        try {
            isFoldable = HwFoldScreenManagerEx.isFoldable();
        } catch (NoClassDefFoundError e) {
            HwLog.error(TAG, "isFoldable exception " + HwLog.printException(e));
        }
        return isFoldable;
    }

    public void setDisplaySideMode(WindowManager.LayoutParams params, int sideMode) {
        // Builds an extension wrapper around the given params and sets the side mode through it;
        // the wrapper is not kept after the call.
        WindowManagerEx.LayoutParamsEx layoutParamsEx = new WindowManagerEx.LayoutParamsEx(params);
        layoutParamsEx.setDisplaySideMode(sideMode);
    }
}
