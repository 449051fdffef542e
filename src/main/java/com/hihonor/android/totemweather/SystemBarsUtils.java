package com.hihonor.android.totemweather;

import android.view.WindowInsetsController;

public abstract class SystemBarsUtils {

    // Clear the light navigation bar appearance
    public static void clearLightNavigationBars(WindowInsetsController insetsController) {
        // Only bits inside the mask change, so passing 0 clears just the light navigation-bar
        // flag.
        insetsController.setSystemBarsAppearance(0,
                WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }

    // Set or clear the light status bar appearance
    public static void setLightStatusBarsAppearance(WindowInsetsController insetsController,
            int appearance) {
        // Bits of appearance outside the status-bar mask are ignored.
        insetsController.setSystemBarsAppearance(appearance,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }
}
