/*
 * Sets a view's bottom margin from the window insets so it clears the larger of the display
 * cutout's bottom safe inset and the navigation bar, never dropping below a fixed minimum. When
 * the insets carry no cutout it only logs, leaving the margin as it was. In every case it passes
 * the insets on to the default handling.
 */
package com.hihonor.android.totemweather;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.DisplayCutoutCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

final class DisplayCutoutInsetsListener implements OnApplyWindowInsetsListener {
    final int minBottom;
    final View targetView;

    DisplayCutoutInsetsListener(View view, int i) {
        this.targetView = view;
        this.minBottom = i;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        DisplayCutoutCompat displayCutout = windowInsetsCompat.getDisplayCutout();
        if (displayCutout != null) {
            // E.g. a safe inset of 0 and a navigation bar of 48 give 48; with minBottom 16 the
            // margin then becomes 48.
            int max = Math.max(displayCutout.getSafeInsetBottom(), windowInsetsCompat.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom);
            View target = this.targetView;
            ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
            // Views whose layout params have no margins are left unchanged.
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                marginLayoutParams.bottomMargin = Math.max(this.minBottom, max);
                target.setLayoutParams(marginLayoutParams);
            }
        } else {
            Logger2.c("PrivacyPolicyActivity", "onApplyWindowInsets: ERROR - displayCutout = null");
        }
        return ViewCompat.onApplyWindowInsets(view, windowInsetsCompat);
    }
}
