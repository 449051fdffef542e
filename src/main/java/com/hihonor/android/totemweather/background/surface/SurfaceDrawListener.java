/*
 * Debounces work after each draw of the background view: every draw cancels and reposts the view's
 * update runnable at 20 ms and its delayed update runnable at 500 ms, so each one runs only once
 * draws have stopped for that long.
 */
package com.hihonor.android.totemweather.background.surface;

import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.VoidCallback;

/**
 * Reschedules the display and fade-out runnables whenever the MAGE view draws.
 */
final class SurfaceDrawListener implements VoidCallback {
    final SurfaceBackgroundView view;

    SurfaceDrawListener(SurfaceBackgroundView view) {
        this.view = view;
    }

    @Override
    public void call() {
        Logger2.d("SurfaceBackgroundView", "mage-weather onDrawListener triggered");
        SurfaceBackgroundView view = this.view;
        // Removing before posting keeps a single pending copy of each runnable.
        SurfaceBackgroundView.accessMainHandler(view).removeCallbacks(SurfaceBackgroundView.accessUpdateRunnable(view));
        SurfaceBackgroundView.accessMainHandler(view).postDelayed(SurfaceBackgroundView.accessUpdateRunnable(view), 20L);
        SurfaceBackgroundView.accessMainHandler(view).removeCallbacks(SurfaceBackgroundView.accessDelayedUpdateRunnable(view));
        SurfaceBackgroundView.accessMainHandler(view).postDelayed(SurfaceBackgroundView.accessDelayedUpdateRunnable(view), 500L);
    }
}
