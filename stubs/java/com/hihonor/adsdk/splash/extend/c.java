// Stand-in for com.hihonor.adsdk.splash.extend.c of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.splash.extend;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/** Stand-in for c: outlines a view as a rectangle with rounded corners of the given radius in px. */
public class c extends ViewOutlineProvider {
    private final int radius;

    public c(int radius) {
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
