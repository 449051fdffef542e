// Stands in for the device's system extension API (not served by any registry).
package com.huawei.android.fsm;

/**
 * Fold screen state, as the other vendor package names it.
 */
public final class HwFoldScreenManagerEx {
    private HwFoldScreenManagerEx() {
    }

    public static boolean isFoldable() {
        return com.hihonor.android.fsm.HwFoldScreenManagerEx.isFoldable();
    }

    public static int getDisplayMode() {
        return com.hihonor.android.fsm.HwFoldScreenManagerEx.getDisplayMode();
    }
}
