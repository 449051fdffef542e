/*
 * On each insets dispatch, refreshes the home view's decoration safe inset and then its margins,
 * in that order. It returns the insets unchanged.
 */
package com.hihonor.android.totemweather.card.smallFolding;

import android.view.View;
import android.view.WindowInsets;

final class WindowInsetsListener implements View.OnApplyWindowInsetsListener {
    final LyraCardWeatherHomeView homeView;

    WindowInsetsListener(LyraCardWeatherHomeView view) {
        homeView = view;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        LyraCardWeatherHomeView.refreshDecoSafeInset(homeView);
        LyraCardWeatherHomeView.refreshMargins(homeView);
        return windowInsets;
    }

}
