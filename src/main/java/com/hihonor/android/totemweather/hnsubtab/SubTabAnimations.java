/*
 * Holds one shared fast-out-slow-in interpolator for this package's sub-tab animations.
 */
package com.hihonor.android.totemweather.hnsubtab;

import com.hihonor.uikit.hwcommon.anim.HwFastOutSlowInInterpolator;

public abstract class SubTabAnimations {
    static final HwFastOutSlowInInterpolator interpolator = new HwFastOutSlowInInterpolator();
}
