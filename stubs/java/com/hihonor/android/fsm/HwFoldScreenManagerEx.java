// Stands in for the device's system extension API (not served by any registry).
package com.hihonor.android.fsm;

import android.os.SystemProperties;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Fold screen state and display mode; a device that does not fold unless the fold property is set.
 */
public final class HwFoldScreenManagerEx {
    /** Display mode of a device that does not fold: the full display. */
    public static final int DISPLAY_MODE_FULL = 1;

    private static final List<FoldDisplayModeListener> LISTENERS = new CopyOnWriteArrayList<>();

    private HwFoldScreenManagerEx() {
    }

    /** Told when the fold display mode changes. */
    public interface FoldDisplayModeListener {
        void onScreenDisplayModeChange(int displayMode);
    }

    /** Whether the device folds; the "ro.config.hw_fold_disp" property names a fold display. */
    public static boolean isFoldable() {
        return !SystemProperties.get("ro.config.hw_fold_disp", "").isEmpty();
    }

    /** The fold state: 0 unknown when the device does not fold, else 1 expanded. */
    public static int getFoldableState() {
        return isFoldable() ? 1 : 0;
    }

    /** The display mode: the full display. */
    public static int getDisplayMode() {
        return DISPLAY_MODE_FULL;
    }

    public static void registerFoldDisplayMode(FoldDisplayModeListener listener) {
        if (listener != null && !LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    public static void unregisterFoldDisplayMode(FoldDisplayModeListener listener) {
        LISTENERS.remove(listener);
    }
}
