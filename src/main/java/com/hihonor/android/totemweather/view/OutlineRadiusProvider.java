/*
 * An outline provider that gives a view a rounded-rectangle outline covering its full current
 * width and height, with a fixed corner radius in pixels. When clipping to the outline is enabled
 * on the view, this rounds its corners.
 */
package com.hihonor.android.totemweather.view;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.hihonor.android.totemweather.Preconditions;

/**
 * 按指定半径裁切视图的圆角轮廓
 *
 */
public final class OutlineRadiusProvider extends ViewOutlineProvider {
    final int radius;

    OutlineRadiusProvider(int radius) {
        this.radius = radius;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        Preconditions.checkParameterNotNull(view, "view");
        Preconditions.checkParameterNotNull(outline, "outline");

        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), (float) radius);
    }
}
