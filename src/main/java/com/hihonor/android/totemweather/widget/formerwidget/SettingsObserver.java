package com.hihonor.android.totemweather.widget.formerwidget;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Watches the transposable-layout setting for the former 4x1 widget and rereads it on each change.
 */
final class SettingsObserver extends ContentObserver {
    private final HwDualCityWidgetHomeView homeView;

    SettingsObserver(HwDualCityWidgetHomeView homeView, Handler handler) {
        super(handler);
        this.homeView = homeView;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        HwDualCityWidgetHomeView.refreshTransposableLayout(homeView);
    }
}
