/*
 * Runs when HeatDistort's transition animator ends, on completion or through end(). It detaches
 * mTransitionAnimator from all listeners and nulls it, so the next start builds a fresh one.
 */
package com.dorbebex.mage.weather.runtimeshader;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class HeatTransitionEndListener extends AnimatorListenerAdapter {
    public final HeatDistort heatDistort;

    public HeatTransitionEndListener(HeatDistort heatDistort) {
        super();
        this.heatDistort = heatDistort;
    }


    @Override
    public final void onAnimationEnd(Animator animator) {
        heatDistort.mTransitionAnimator.removeAllUpdateListeners();
        heatDistort.mTransitionAnimator.removeAllListeners();
        heatDistort.mTransitionAnimator = null;
    }
}
