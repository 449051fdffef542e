/*
 * Rect property named ltrb that reads a view's bounds and writes all four edges in a single call.
 */
package com.hihonor.android.totemweather;

import android.graphics.Rect;
import android.util.Property;
import android.view.View;

final class LtrbRectProperty extends Property {
    LtrbRectProperty() {
        super(Rect.class, "ltrb");
    }

    @Override
    public Object get(Object object) {
        View view = (View) object;
        // A null view reads as an empty Rect instead of throwing.
        return view == null ? new Rect() : new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }

    @Override
    public void set(Object object, Object value) {
        View view = (View) object;
        Rect rect = (Rect) value;
        // A null view or rect makes set do nothing.
        if (view != null && rect != null) {
            view.setLeftTopRightBottom(rect.left, rect.top, rect.right, rect.bottom);
        }
    }
}
