/*
 * Callback that receives a ShowHideAnimator together with its current show and hide percentages.
 */
package com.hihonor.android.totemweather;

public interface AnimationUpdateListener {
    void onAnimationUpdate(ShowHideAnimator animator, float fShowPercent, float fHidePercent);
}
