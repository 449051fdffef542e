/*
 * Fades a title, subtitle and HomeIndicator in from a ValueAnimator: nothing changes for the first
 * 200 ms, then alpha rises linearly to 1 at 500 ms, while an ongoing transition of the owning
 * WeatherTransitionManager forces alpha to 0.
 */
package com.hihonor.android.totemweather;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.TextView;

import com.hihonor.android.totemweather.widget.view.indicate.HomeIndicator;

final class AnimatorUpdateHandler implements ValueAnimator.AnimatorUpdateListener {
    final HomeIndicator indicator;

    final View subtitleView;

    final View titleView;

    final WeatherTransitionManager owner;

    AnimatorUpdateHandler(WeatherTransitionManager weathertransitionmanager, TextView titleView, TextView subtitleView, HomeIndicator indicator) {
        this.owner = weathertransitionmanager;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.indicator = indicator;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        long currentTime = animation.getCurrentPlayTime();
        // Capping play time at 500 keeps alpha at most 1: at 350 ms alpha is (350-200)/300 = 0.5,
        // and any frame at or after 500 ms gives 1.
        if (currentTime > 500) {
            currentTime = 500;
        }
        // Before 200 ms with no transition running, the views keep whatever alpha they had; any
        // view that is null is skipped.
        if (WeatherTransitionManager.isTransitioning(this.owner) || currentTime >= 200) {
            float targetAlpha;
            if (WeatherTransitionManager.isTransitioning(this.owner)) {
                targetAlpha = 0.0f;
            } else {
                targetAlpha = ((float) (currentTime - 200)) / 300.0f;
            }
            View view = this.titleView;
            if (view != null) {
                view.setAlpha(targetAlpha);
            }
            View view2 = this.subtitleView;
            if (view2 != null) {
                view2.setAlpha(targetAlpha);
            }
            HomeIndicator homeIndicator = this.indicator;
            if (homeIndicator != null) {
                homeIndicator.setAlpha(targetAlpha);
            }
        }
    }
}
