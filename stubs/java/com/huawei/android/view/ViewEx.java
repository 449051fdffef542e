// Stands in for the device's system extension API (not served by any registry).
package com.huawei.android.view;

/**
 * View extras: vendor status bar flags.
 */
public final class ViewEx {
    private ViewEx() {
    }

    /**
     * The vendor status bar flag of that index. Plain Android defines no vendor status bar flags,
     * so each index maps to no flag.
     */
    public static int getStatusBarFlag(int index) {
        return 0;
    }
}
