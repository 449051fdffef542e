// Stands in for the device's system extension API (not served by any registry).
package com.huawei.android.view;

import android.view.WindowManager;

/**
 * Window manager extras, as the other vendor package names them.
 */
public final class WindowManagerEx {
    private WindowManagerEx() {
    }

    /** Vendor extras of a window's layout params; changes land in the wrapped params. */
    public static class LayoutParamsEx extends com.hihonor.android.view.WindowManagerEx.LayoutParamsEx {
        public LayoutParamsEx(WindowManager.LayoutParams params) {
            super(params);
        }
    }
}
