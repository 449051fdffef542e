/*
 * Forwards each animation frame of a ValueAnimator to an HwLoadingDrawableImpl, using the animated
 * value as its progress.
 */
package com.hihonor.gamecenter.attributionsdk.uikit.hwprogressbar.graphics.drawable;

import android.animation.ValueAnimator;

final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final HwLoadingDrawableImpl drawable;

    ProgressUpdateListener(HwLoadingDrawableImpl loadingDrawable) {
        this.drawable = loadingDrawable;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        if (animator == null)
            return;
        // The cast requires Float animated values, such as those from ValueAnimator.ofFloat; any
        // other type throws ClassCastException.
        float f = ((Float) animator.getAnimatedValue()).floatValue();
        this.drawable.setProgress(f);
    }
}
