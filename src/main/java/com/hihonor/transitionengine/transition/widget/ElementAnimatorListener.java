/*
 * Resets a shared element once its ValueAnimator stops, so the view is left without animation
 * transforms whether the run finished or was cancelled. Both paths clear translation and scale,
 * restore full alpha and, for a TextView, set startTextColor on return or endTextColor on enter.
 * Only a normal end also empties the transition's snapshotBitmaps and overlayDrawables maps.
 */
package com.hihonor.transitionengine.transition.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.TextView;

final class ElementAnimatorListener extends AnimatorListenerAdapter {
    final ElementInfo elementInfo;

    final WidgetSharedTransition transition;

    ElementAnimatorListener(WidgetSharedTransition transition, ElementInfo elementInfo) {
        this.transition = transition;
        this.elementInfo = elementInfo;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        WidgetSharedTransition transition = this.transition;
        final ElementInfo data = this.elementInfo;
        // Undoes the per-frame translation and scale that updateElementTransform wrote to the
        // view.
        data.view.setTranslationX(0);
        data.view.setTranslationY(0);
        data.view.setScaleX(1);
        data.view.setScaleY(1);
        data.view.setAlpha(1);
        if (data.view instanceof TextView) {
            ((TextView) data.view).setTextColor(transition.isReturn ? data.startTextColor : data.endTextColor);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        WidgetSharedTransition transition = this.transition;
        final ElementInfo data = this.elementInfo;

        transition.snapshotBitmaps.clear();
        transition.overlayDrawables.clear();
        data.view.setTranslationX(0);
        data.view.setTranslationY(0);
        data.view.setScaleX(1);
        data.view.setScaleY(1);
        data.view.setAlpha(1);
        if (data.view instanceof TextView) {
            ((TextView) data.view).setTextColor(transition.isReturn ? data.startTextColor : data.endTextColor);
        }
    }
}
