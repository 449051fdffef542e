/*
 * Gives a view a rounded-rectangle outline spanning its full current width and height with the
 * stored corner radius. The size is read again on each getOutline call, so the outline follows the
 * view's size whenever it is recomputed.
 */
package com.hihonor.android.totemweather;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

public final class RoundRectOutlineProvider extends ViewOutlineProvider {
    final Float radius;

    RoundRectOutlineProvider(Float radius) {
        super();
        this.radius = radius;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), this.radius);
    }
}
