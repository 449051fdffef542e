// Stands in for the device's UI kit (not served by any registry).
package com.hihonor.uikit.hwcommon.anim;

import android.view.animation.PathInterpolator;

/**
 * The fast-out slow-in interpolator (cubic bezier 0.4, 0, 0.2, 1).
 */
public class HwFastOutSlowInInterpolator extends PathInterpolator {
    public HwFastOutSlowInInterpolator() {
        super(0.4f, 0.0f, 0.2f, 1.0f);
    }
}
