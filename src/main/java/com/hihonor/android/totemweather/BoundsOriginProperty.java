/*
 * Exposes a Drawable's bounds as a Rect-valued Property, so an animator can read and write them.
 */
package com.hihonor.android.totemweather;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Property;

final class BoundsOriginProperty extends Property {
    BoundsOriginProperty() {
        super(Rect.class, "boundsOrigin");
    }

    private Rect boundsRect = new Rect();

    @Override
    public final Object get(Object obj) {
        Drawable drawable = (Drawable) obj;

        boundsRect.setEmpty();
        if (drawable != null) {
            drawable.copyBounds(boundsRect);
        }
        // Returns a new Rect, so callers never hold the shared scratch rect that set overwrites.
        return new Rect(boundsRect.left, boundsRect.top, boundsRect.right, boundsRect.bottom);
    }

    @Override
    public final void set(Object obj, Object obj2) {
        Drawable drawable = (Drawable) obj;
        Rect rect = (Rect) obj2;

        // A null drawable or a null rect leaves the bounds unchanged.
        if (drawable != null && rect != null) {
            boundsRect.setEmpty();
            boundsRect.set(rect.left, rect.top, rect.right, rect.bottom);
            drawable.setBounds(boundsRect);
        }
    }
}
