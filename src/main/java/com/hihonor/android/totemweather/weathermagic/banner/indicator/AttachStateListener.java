/*
 * Copies the host view's window attachment into the WeatherIndicator it was built with: attaching
 * sets that indicator's attached flag true, detaching sets it false.
 */
package com.hihonor.android.totemweather.weathermagic.banner.indicator;

import android.view.View;

final class AttachStateListener implements View.OnAttachStateChangeListener {

    final WeatherIndicator indicator;

    AttachStateListener(WeatherIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public final void onViewAttachedToWindow(View v) {
        WeatherIndicator.setAttached(indicator, true);
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
        WeatherIndicator.setAttached(indicator, false);
    }
}
