/*
 * Animator update callback that forwards each frame to a HeatDistort effect on a given view,
 * passing the animator through unchanged. Mode 0 routes frames to the forward transition update,
 * and every other mode goes to the forward repeat update, so the mode must be chosen to match the
 * animation being run.
 */
package com.hihonor.android.totemweather;

import android.animation.ValueAnimator;
import android.view.View;

import com.dorbebex.mage.weather.runtimeshader.HeatDistort;

public final class HeatDistortUpdateListener
        implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final HeatDistort distort;
    public final View target;

    public HeatDistortUpdateListener(HeatDistort heatDistort, View view, int mode) {
        this.mode = mode;
        distort = heatDistort;
        target = view;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (mode) {
            case 0:
                HeatDistort.forwardTransitionUpdate(distort, target, valueAnimator);
                break;
            default:
                HeatDistort.forwardRepeatUpdate(distort, target, valueAnimator);
                break;
        }
    }
}
