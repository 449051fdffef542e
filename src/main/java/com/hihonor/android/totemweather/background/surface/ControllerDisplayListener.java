package com.hihonor.android.totemweather.background.surface;

import com.hihonor.android.totemweather.Marker;

/**
 * Display listener that links a {@link SurfaceBackgroundView} back to its controller.
 */
final class ControllerDisplayListener implements Marker {
    /**
     * SurfaceRunnable casts the background view's display listener to this type to reach the
     * controller.
     */
    final SurfaceController controller;

    ControllerDisplayListener(SurfaceController controller) {
        this.controller = controller;
    }
}
