/*
 * Relays the engine's first-draw event to the callbacks registered on SurfaceManager. Each
 * non-null VoidCallback is invoked while holding the shared lock, so registration and
 * unregistration cannot change the list mid-iteration.
 */
package com.hihonor.android.totemweather.background.surface;

import com.hihonor.android.totemweather.VoidCallback;
import com.dorbebex.mage.weather.MageWeatherEngine;

final class DrawListener implements MageWeatherEngine.OnDrawListener {
    final SurfaceManager surfaceManager;

    DrawListener(SurfaceManager surfaceManager) {
        this.surfaceManager = surfaceManager;
    }

    @Override
    public final void onFirstDraw() {
        synchronized(SurfaceManager.accessLock()) {
            for (Object callback : SurfaceManager.accessDrawCallbacks(surfaceManager)) {
                VoidCallback cb = (VoidCallback) callback;
                if (cb != null){
                    cb.call();
                }
            }
        }
    }
}
