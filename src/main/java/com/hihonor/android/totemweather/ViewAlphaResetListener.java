/*
 * Restores two text views and a home indicator to full opacity once an animation stops, whether it
 * finished or was cancelled, so a fade stopped midway does not leave them translucent.
 */
package com.hihonor.android.totemweather;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.TextView;

import com.hihonor.android.totemweather.widget.view.indicate.HomeIndicator;

final class ViewAlphaResetListener extends AnimatorListenerAdapter {
    /**
     * Any of these may be null; each is checked before its alpha is set.
     */
    final View firstView;
    final View secondView;
    final HomeIndicator indicator;

    ViewAlphaResetListener(TextView textView, TextView textView2, HomeIndicator homeIndicator) {
        this.firstView = textView;
        this.secondView = textView2;
        this.indicator = homeIndicator;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
        // Cancel applies the same reset as end, so the views finish at alpha 1.0 however the
        // animation stops.
        super.onAnimationCancel(animator);
        View view = this.firstView;
        if (view != null) {
            view.setAlpha(1.0f);
        }
        View view2 = this.secondView;
        if (view2 != null) {
            view2.setAlpha(1.0f);
        }
        HomeIndicator homeIndicator = this.indicator;
        if (homeIndicator != null) {
            homeIndicator.setAlpha(1.0f);
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        View view = this.firstView;
        if (view != null) {
            view.setAlpha(1.0f);
        }
        View view2 = this.secondView;
        if (view2 != null) {
            view2.setAlpha(1.0f);
        }
        HomeIndicator homeIndicator = this.indicator;
        if (homeIndicator != null) {
            homeIndicator.setAlpha(1.0f);
        }
    }
}
