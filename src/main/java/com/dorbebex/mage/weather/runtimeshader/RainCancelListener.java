/*
 * Cancel cleanup for RainDrop's looping animator: removes the shader effect from rainView and
 * detaches and nulls uAnimator. This lets RainDrop cancel the old animator before storing a new
 * one.
 */
package com.dorbebex.mage.weather.runtimeshader;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.hihonor.android.totemweather.ViewCompatHelper;

public final class RainCancelListener extends AnimatorListenerAdapter {
    public final RainDrop rainDrop;

    public RainCancelListener(RainDrop rainDrop) {
        super();
        this.rainDrop = rainDrop;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        ViewCompatHelper.clearRenderEffect(rainDrop.rainView);
        rainDrop.uAnimator.removeAllUpdateListeners();
        rainDrop.uAnimator.removeAllListeners();
        rainDrop.uAnimator = null;
    }
}
