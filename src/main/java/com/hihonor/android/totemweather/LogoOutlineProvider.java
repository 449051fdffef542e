package com.hihonor.android.totemweather;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Clips the about page's app logo to a rounded square whose corner radius is a quarter of the
 * logo's shorter side.
 */
final class LogoOutlineProvider extends ViewOutlineProvider {
    LogoOutlineProvider(WeatherAboutActivity activity) {
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        int width = view.getWidth();
        int height = view.getHeight();
        outline.setRoundRect(0, 0, width, height, Math.min(width, height) / 4.0f);
    }
}
