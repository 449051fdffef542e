// Stands in for the device's UI kit (not served by any registry).
package com.hihonor.uikit.hniconvectordrawable.widget;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

/**
 * The UI kit icon drawable; wraps a plain drawable.
 */
public class HnIconVectorDrawable extends DrawableWrapper {
    public HnIconVectorDrawable(Drawable drawable) {
        super(drawable);
    }
}
