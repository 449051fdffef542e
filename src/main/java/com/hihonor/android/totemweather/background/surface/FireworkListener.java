/*
 * Receives firework effect events from the engine and forwards them to the weather controller.
 * Start posts a title update. A finished burst clears the running flag and posts a refresh
 * carrying the first-play flag. A completed run clears the flag and posts a card update. Each
 * forward is skipped when no controller was given.
 */
package com.hihonor.android.totemweather.background.surface;

import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.weathermagic.MagicWeatherController;
import com.dorbebex.mage.weather.MageWeatherEngine;

final class FireworkListener implements MageWeatherEngine.FireworkEffectListener {
    final MagicWeatherController controller;

    FireworkListener(MagicWeatherController controller) {
        this.controller = controller;
    }

    @Override
    public final void onFireworkBurstFinish() {
        Logger2.d("HolidayFireAnimUtils", "onFireworkFinish");
        // Clearing the flag here lets FireSurfaceController.play start a new run.
        FireSurfaceController.isRunning = false;
        MagicWeatherController weatherController = controller;
        if (weatherController != null) {
            weatherController.postSetRefreshing(FireSurfaceController.isFirstPlay());
        }
    }

    @Override
    public final void onFireworkBurstStart() {
        Logger2.d("HolidayFireAnimUtils", "onFireworkStart");
        MagicWeatherController weatherController = controller;
        if (weatherController != null) {
            weatherController.postUpdateTitle();
        }
    }

    @Override
    public final void onFireworkOnceDone() {
        Logger2.d("HolidayFireAnimUtils", "onFireworkAnimDone");
        FireSurfaceController.isRunning = false;
        MagicWeatherController weatherController = controller;
        if (weatherController != null) {
            weatherController.postUpdateCards();
        }
    }
}
