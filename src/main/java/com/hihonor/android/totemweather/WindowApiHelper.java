/*
 * Static wrappers that call platform constructors for display cutouts, window metrics,
 * accessibility range info and window info. Callers get these objects without constructing them
 * directly.
 */
package com.hihonor.android.totemweather;

import android.graphics.Insets;
import android.graphics.Rect;
import android.view.DisplayCutout;
import android.view.WindowMetrics;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityWindowInfo;

public abstract class WindowApiHelper {
    public static DisplayCutout newDisplayCutout(Insets insets, Rect rect, Rect rect2, Rect rect3,
        Rect rect4, Insets insets2) {
        return new DisplayCutout(insets, rect, rect2, rect3, rect4, insets2);
    }

    public static WindowMetrics newWindowMetrics(Rect rect) {
        // The second constructor argument is passed as null.
        return new WindowMetrics(rect, null);
    }

    public static AccessibilityNodeInfo.RangeInfo newRangeInfo(int type, float min, float max,
        float current) {
        return new AccessibilityNodeInfo.RangeInfo(type, min, max, current);
    }

    public static AccessibilityWindowInfo newAccessibilityWindowInfo() {
        return new AccessibilityWindowInfo();
    }

    /**
     * Has an empty body; calling it has no effect.
     */
    public static void ensureSupported() {
    }
}
