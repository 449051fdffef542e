/*
 * Once the fragment's view is ready, marks the fragment as needing an update and posts task 9 to
 * the temperature view's message queue so it runs on the UI thread. It does nothing when the view
 * is not ready or the temperature view is null.
 */
package com.hihonor.android.totemweather.weathermagic;

import android.view.View;

import com.hihonor.android.totemweather.MagicWeatherTask;
import com.hihonor.android.totemweather.VoidCallback;

public final class MagicWeatherRefreshCallback implements VoidCallback {

    final MagicWeatherFragment fragment;

    MagicWeatherRefreshCallback(MagicWeatherFragment magicWeatherFragment) {
        this.fragment = magicWeatherFragment;
    }

    @Override
    public final void call() {
        MagicWeatherFragment magicWeatherFragment = this.fragment;
        if (MagicWeatherFragment.isViewReady(magicWeatherFragment)) {
            MagicWeatherFragment.markNeedsUpdate(magicWeatherFragment);
            View temperatureView = magicWeatherFragment.getTemperatureView();
            if (temperatureView != null) {
                // Posting through the view defers the task until after the work already queued for
                // that view, rather than running it inside this callback.
                temperatureView.post(new MagicWeatherTask(magicWeatherFragment, 9));
            }
        }
    }
}
