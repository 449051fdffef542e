/*
 * Single-method contract for objects that paint themselves onto a Canvas.
 */
package com.hihonor.android.totemweather;

import android.graphics.Canvas;

public interface CanvasDrawable {
    void draw(Canvas canvas);
}
