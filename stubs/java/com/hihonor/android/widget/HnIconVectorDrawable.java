// Stands in for the device's UI kit (not served by any registry).
package com.hihonor.android.widget;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

/**
 * The system icon drawable; wraps a plain drawable.
 */
public class HnIconVectorDrawable extends DrawableWrapper {
    public HnIconVectorDrawable(Drawable drawable) {
        super(drawable);
    }

    /** The constant state that identifies the icon. */
    public ConstantState getHnConstantState() {
        Drawable drawable = getDrawable();
        return drawable == null ? null : drawable.getConstantState();
    }
}
