/*
 * Receives engine lifecycle callbacks for SurfaceManager. Errors are only logged. On readiness it
 * sets the engine to low frame rate, marks the manager ready and, when an error listener is set,
 * notifies that listener's host WeatherHome.
 */
package com.hihonor.android.totemweather.background.surface;

import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.WeatherHome;
import com.dorbebex.mage.weather.MageWeatherEngine;

final class TabPageChangeListener implements MageWeatherEngine.WeatherEngineCallback {
    final SurfaceManager surfaceManager;

    TabPageChangeListener(SurfaceManager surfaceManager) {
        this.surfaceManager = surfaceManager;
    }

    @Override
    public final void onRenderEngineError(MageWeatherEngine.WeatherErrorCode errorCode, String description) {
        Logger2.e("MageWeatherUtilInstance", "[mage-weather] onRenderEngineError:" + errorCode);
    }

    @Override
    public final void onRenderEngineReady() {
        Logger2.d("MageWeatherUtilInstance", "[mage-weather] onRenderEngineReady");
        SurfaceManager manager = this.surfaceManager;
        // The engine exists here, because createSurfaceView registers this callback right after
        // constructing it.
        SurfaceManager.accessEngine(manager).setEngineFps(MageWeatherEngine.EngineFps.LOW_FRAME);
        SurfaceManager.accessSetEngineReady(manager);
        if (SurfaceManager.accessErrorListener(manager) != null) {
            WeatherHome.onBackgroundEngineReady((WeatherHome) SurfaceManager.accessErrorListener(manager).host);
        }
    }
}
