package com.hihonor.android.totemweather;

import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

/**
 * Adapts a page to the display cutout: reports the safe left and right insets of the window to a
 * listener whenever the insets are applied, so the page can keep its content clear of the cutout.
 */
public final class AdaptationChecker {
    private AdaptationChecker() {
    }

    /**
     * Cutout insets exist from Android P on.
     */
    public static boolean isEnabled() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    public static boolean isAdaptationNeeded() {
        return isEnabled();
    }

    /**
     * Reports the safe insets seen by the view (left, right) to the listener.
     */
    public static void attach(View view, Window window, ProgressListener listener) {
        View target = view != null ? view : window != null ? window.getDecorView() : null;
        if (target == null || listener == null) {
            return;
        }
        target.setOnApplyWindowInsetsListener((v, insets) -> {
            reportInsets(insets, listener);
            return v.onApplyWindowInsets(insets);
        });
        target.requestApplyInsets();
    }

    /**
     * Same as {@link #attach}, on the window's decor view when no view is given.
     */
    public static void adaptWindow(View view, Window window, ProgressListener listener) {
        attach(view, window, listener);
    }

    private static void reportInsets(WindowInsets insets, ProgressListener listener) {
        DisplayCutout cutout = insets.getDisplayCutout();
        int left = cutout != null ? cutout.getSafeInsetLeft() : 0;
        int right = cutout != null ? cutout.getSafeInsetRight() : 0;
        listener.onUpdate(left, right);
    }
}
