/*
 * Thin static wrappers over WindowInsetsController and WindowInsets.Builder, letting callers set
 * light system bar appearance and build insets through plain method calls.
 */
package com.hihonor.android.totemweather;

import android.graphics.Insets;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

public abstract class WindowInsetsHelper2 {
    // 16 = APPEARANCE_LIGHT_NAVIGATION_BARS
    public static void setLightNavigationBars(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsAppearance(16, 16);
    }

    // 8 = APPEARANCE_LIGHT_STATUS_BARS
    public static void setLightStatusBars(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsAppearance(8, 8);
    }

    public static void clearLightStatusBars(WindowInsetsController windowInsetsController) {
        // A mask of 8 with value 0 clears only the light status bar flag and leaves every other
        // appearance bit as it was.
        windowInsetsController.setSystemBarsAppearance(0, 8);
    }

    /**
     * The int is the WindowInsets.Type mask naming which insets the values apply to.
     */
    public static void setInsets(WindowInsets.Builder builder, int i, Insets insets) {
        builder.setInsets(i, insets);
    }

    public static void setInsetsIgnoringVisibility(WindowInsets.Builder builder, int i, Insets insets) {
        builder.setInsetsIgnoringVisibility(i, insets);
    }

    public static void setVisible(WindowInsets.Builder builder, int i, boolean z) {
        builder.setVisible(i, z);
    }
}
