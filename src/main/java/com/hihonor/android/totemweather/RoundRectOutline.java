/*
 * Gives a view an outline shaped as a rounded rectangle over its full width and height, with the
 * corner radius fixed at construction.
 */
package com.hihonor.android.totemweather;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

public final class RoundRectOutline extends ViewOutlineProvider {
    final Float cornerRadius;

    RoundRectOutline(Float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    @Override // android.view.ViewOutlineProvider
    public final void getOutline(View view, Outline outline) {
        Preconditions.checkParameterNotNull(view, "view");
        Preconditions.checkParameterNotNull(outline, "outline");
        // Width and height are read on each call, so the outline tracks the view's current bounds.
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), this.cornerRadius.floatValue());
    }
}
