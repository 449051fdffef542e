// Stand-in for com.hihonor.adsdk.splash.view.RoundOutlineProvider of the ad SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.splash.view;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/** Outlines a view as a rounded rectangle of the given corner radius. */
public class RoundOutlineProvider extends ViewOutlineProvider {
    private final float radius;

    public RoundOutlineProvider(float radius) {
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
