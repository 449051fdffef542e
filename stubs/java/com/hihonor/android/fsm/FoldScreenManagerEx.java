// Stands in for the device's system extension API (not served by any registry).
package com.hihonor.android.fsm;

/**
 * Fold screen type.
 */
public final class FoldScreenManagerEx {
    private FoldScreenManagerEx() {
    }

    /** The fold screen type; 0, a device that does not fold. */
    public static int getFoldScreenType() {
        return HwFoldScreenManagerEx.isFoldable() ? 1 : 0;
    }
}
