// Stands in for the device's system extension API (not served by any registry).
package com.hihonor.android.view;

import android.graphics.Rect;
import android.os.SystemProperties;
import android.view.DisplayCutout;
import android.view.WindowInsets;
import android.view.WindowManager;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Window manager extras: blur support and the vendor layout params.
 */
public final class WindowManagerEx {
    private WindowManagerEx() {
    }

    /** Whether windows may blur what lies behind them. */
    public static boolean getBlurFeatureEnabled() {
        return SystemProperties.getBoolean("ro.surface_flinger.supports_background_blur", false);
    }

    /** Vendor extras of a window's layout params; changes land in the wrapped params. */
    public static class LayoutParamsEx {

        /** Vendor window flags kept beside the layout params they belong to. */
        private static final Map<WindowManager.LayoutParams, Integer> HW_FLAGS =
                Collections.synchronizedMap(new WeakHashMap<>());

        private final WindowManager.LayoutParams params;

        public LayoutParamsEx(WindowManager.LayoutParams params) {
            this.params = params;
        }

        /** Mode 1 lays the window out into the curved display sides, as with a cut-out on every edge. */
        public void setDisplaySideMode(int mode) {
            if (mode == 1) {
                params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
            }
        }

        public void addHwFlags(int flags) {
            HW_FLAGS.put(params, getHwFlags() | flags);
        }

        public void clearHwFlags(int flags) {
            HW_FLAGS.put(params, getHwFlags() & ~flags);
        }

        private int getHwFlags() {
            Integer flags = HW_FLAGS.get(params);
            return flags == null ? 0 : flags;
        }

        /** Mode 1 lays the window out into the display cut-out (short edges). */
        public void setDisplayDecoMode(int mode) {
            if (mode == 1) {
                params.layoutInDisplayCutoutMode =
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
        }

        /** Style 0 is no blur behind the window. */
        public void setBlurStyle(int style) {
            if (style == 0) {
                params.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
                params.setBlurBehindRadius(0);
            } else {
                params.flags |= WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
            }
        }

        /** The cut-out of the insets and its safe insets; null when the display has no cut-out. */
        public static DisplayDecoRegionEx getDisplayDecoRegion(WindowInsets insets) {
            DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
            if (cutout == null) {
                return null;
            }
            Rect region = new Rect();
            for (Rect rect : cutout.getBoundingRects()) {
                region.union(rect);
            }
            return new DisplayDecoRegionEx(region, new Rect(cutout.getSafeInsetLeft(), cutout.getSafeInsetTop(),
                    cutout.getSafeInsetRight(), cutout.getSafeInsetBottom()));
        }
    }
}
