/*
 * Cancel cleanup for HeatDistort's repeating animator: clears the render effect from the view
 * given at construction, then detaches mAnimator from all listeners and nulls it. Because this
 * runs inside cancel(), HeatDistort can cancel the old animator and then store a new one in
 * mAnimator.
 */
package com.dorbebex.mage.weather.runtimeshader;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.hihonor.android.totemweather.ViewCompatHelper;

public final class HeatAnimatorCancelListener extends AnimatorListenerAdapter {
    public final HeatDistort heatDistort;
    public final View view;

    public HeatAnimatorCancelListener(HeatDistort heatDistort, View view) {
        super();
        this.heatDistort = heatDistort;
        this.view = view;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        ViewCompatHelper.clearRenderEffect(view);
        heatDistort.mAnimator.removeAllUpdateListeners();
        heatDistort.mAnimator.removeAllListeners();
        heatDistort.mAnimator = null;
    }
}
