/*
 * Scrolls the sub-tab container horizontally to each value the animator produces, keeping the
 * vertical scroll at 0.
 */
package com.hihonor.android.totemweather.hnsubtab;

import android.animation.ValueAnimator;

import com.hihonor.uikit.hnlogger.widget.HnLogger;

final class SubTabScrollAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    private final HnSubTabViewContainer container;

    SubTabScrollAnimatorListener(HnSubTabViewContainer container) {
        this.container = container;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // A null animator only logs a warning, and no scroll happens for that frame.
        if (animator == null) {
            HnLogger.warning("HnSubTabViewContainer",
                "Object animator in method ensureScrollAnimator should not be null.");
            return;
        }

        // The animated value must be an Integer; any other type makes this cast throw.
        int value = (Integer) animator.getAnimatedValue();
        container.scrollTo(value, 0);
    }
}
