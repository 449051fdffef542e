// Stands in for the device's UI kit (not served by any registry).
package com.hihonor.uikit.hwcommon.anim;

import android.view.animation.PathInterpolator;

/**
 * A cubic bezier interpolator through two control points.
 */
public class HwCubicBezierInterpolator extends PathInterpolator {
    public HwCubicBezierInterpolator(float x1, float y1, float x2, float y2) {
        super(x1, y1, x2, y2);
    }
}
