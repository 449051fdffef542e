// Stands in for the device's system extension API (not served by any registry).
package com.huawei.android.view;

import android.view.WindowManager;

/**
 * Vendor extras of a window's layout params.
 */
public class LayoutParamsEx extends com.hihonor.android.view.WindowManagerEx.LayoutParamsEx {
    public LayoutParamsEx(WindowManager.LayoutParams params) {
        super(params);
    }
}
