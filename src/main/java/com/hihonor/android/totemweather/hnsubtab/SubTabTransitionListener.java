/*
 * Animates the move between two sub-tabs: on each frame it scrolls the widget's scroll view to the
 * animated x position and updates both the start and end tabs by the animation fraction.
 */
package com.hihonor.android.totemweather.hnsubtab;

import android.animation.ValueAnimator;

final class SubTabTransitionListener implements ValueAnimator.AnimatorUpdateListener{
    private final HnSubTabWidget widget;
    private final HnSubTabWidget.SubTabView startTab;
    private final HnSubTabWidget.SubTabView endTab;

    SubTabTransitionListener(HnSubTabWidget widget, HnSubTabWidget.SubTabView startTab, HnSubTabWidget.SubTabView endTab) {
        this.widget = widget;
        this.startTab = startTab;
        this.endTab = endTab;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animated value must be an Integer; it is used as the horizontal scroll offset.
        int animatedValue = (int) valueAnimator.getAnimatedValue();
        widget.scrollView.scrollTo(animatedValue, 0);
        float animatedFraction = valueAnimator.getAnimatedFraction();
        HnSubTabWidget.updateStartTab(widget, animatedFraction, startTab, endTab);
        HnSubTabWidget.updateEndTab(widget, animatedFraction, startTab, endTab);
    }
}
