/*
 * On every animation frame, posts a new ShareAnimationState built with code 4 to the live data of
 * the WeatherTransitionManager singleton.
 */
package com.hihonor.android.totemweather;

import android.animation.ValueAnimator;

final class AnimationUpdateListener2 implements ValueAnimator.AnimatorUpdateListener {
    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        WeatherTransitionManager.getInstance().getLiveData().setValue(new ShareAnimationState(4, false, false, true, false));
    }
}
