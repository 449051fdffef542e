/*
 * When the indicator animation ends, commits the target position to the sliding tab strip and
 * clears its selection offset.
 */
package com.hihonor.android.totemweather.hnsubtab;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class SubTabIndicatorEndListener extends AnimatorListenerAdapter {
    private final HnSubTabViewContainer.SlidingTabStrip strip;
    private final int position;

    SubTabIndicatorEndListener(HnSubTabViewContainer.SlidingTabStrip strip, int position) {
        this.strip = strip;
        this.position = position;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        strip.selectedPosition = position;
        // With the offset at zero, the strip rests exactly on the new position.
        strip.selectionOffset = 0.0F;
    }
}
