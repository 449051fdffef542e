/*
 * Runnable that sets the captured view to GONE each time it runs.
 */
package com.hihonor.android.totemweather;

import android.view.View;

public final class HideViewRunnable implements Runnable {
    public final int mode;
    public final View targetView;

    public HideViewRunnable(View targetView, int mode) {
        this.mode = mode;
        this.targetView = targetView;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        View targetView = this.targetView;
        // Both branches hide the view, so every mode value, 0 or otherwise, has the same visible
        // effect.
        switch (mode) {
            case 0:
                int i = WeatherBackgroundActivity.CODE_REQUEST_PERMISSION_BY_HW;
                targetView.setVisibility(View.GONE);
                return;
            default:
                int i2 = WeatherBackgroundActivity.CODE_REQUEST_PERMISSION_BY_HW;
                targetView.setVisibility(View.GONE);
                return;
        }
    }
}
