// Plain stand-in for the ad SDK's view-exposure monitor, which is not rebuilt: it measures nothing, so an impression never becomes ready.
package com.hihonor.gamecenter.attributionsdk.base.widget.base;

import android.view.View;

import com.hihonor.android.totemweather.Logger2;

/**
 * Watches one ad view between attach (start) and detach (stop). The exposure measurement of the
 * SDK is not rebuilt, so isImpressionReady() stays false and no impression is reported.
 */
public class ViewMonitor {
    private static final String TAG = "ViewMonitor";

    private final View view;

    private final int kind;

    private final Object owner;

    private boolean started;

    private boolean impressionDone;

    /**
     * @param view the watched view
     * @param kind 1 for a self-rendered ad view, 2 for a download button
     * @param owner the view control or button that owns this monitor
     */
    public ViewMonitor(View view, int kind, Object owner) {
        this.view = view;
        this.kind = kind;
        this.owner = owner;
    }

    public void start() {
        started = true;
        Logger2.d(TAG, "start kind=" + kind + " owner=" + owner.getClass().getSimpleName());
    }

    public void stop() {
        started = false;
        Logger2.d(TAG, "stop kind=" + kind);
    }

    public void markImpressionDone() {
        impressionDone = true;
    }

    /**
     * Always false: the visible-area measurement is not rebuilt.
     */
    public boolean isImpressionReady() {
        Logger2.d(TAG, "isImpressionReady started=" + started + " done=" + impressionDone + " view=" + (view != null));
        return false;
    }
}
