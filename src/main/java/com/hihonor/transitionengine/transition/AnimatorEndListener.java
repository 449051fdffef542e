package com.hihonor.transitionengine.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Log;
import android.view.ViewOverlay;
import android.widget.TextView;

/**
 * Tracks one shared element animator of a SharedTransition. When it ends or is cancelled the
 * element is put at its end place, scale, alpha and text colour, its children get their recorded
 * alphas back, its snapshot leaves the overlay, and the last animator to stop removes the
 * notification background.
 */
final class AnimatorEndListener extends AnimatorListenerAdapter {
    private final SharedTransition transition;

    private final ViewOverlay overlay;

    private final SharedElementState data;

    private final float endAlpha;

    private boolean finished = false;

    AnimatorEndListener(SharedTransition transition, ViewOverlay overlay, SharedElementState data, float endAlpha) {
        this.transition = transition;
        this.overlay = overlay;
        this.data = data;
        this.endAlpha = endAlpha;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        transition.runningAnimatorCount++;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        finish();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        finish();
    }

    /** Cancel is followed by end, so the work is done once. */
    private void finish() {
        if (finished) {
            return;
        }
        finished = true;
        transition.runningAnimatorCount = Math.max(0, transition.runningAnimatorCount - 1);
        if (data.view != null) {
            data.view.setX(data.endX);
            data.view.setY(data.endY);
            data.view.setScaleX(1.0f);
            data.view.setScaleY(1.0f);
            data.view.setAlpha(endAlpha);
            // paddingLeft holds the end text colour, as assigned in createAnimator.
            if (data.view instanceof TextView) {
                ((TextView) data.view).setTextColor(data.paddingLeft);
            }
        }
        SharedTransition.applyAlphaToViews(data.extras, 1.0f);
        if (data.drawable != null) {
            overlay.remove(data.drawable);
            data.drawable = null;
        }
        if (transition.runningAnimatorCount == 0) {
            Log.i("SharedTransition", "all shared element animators stopped");
            transition.removeNotificationBackground(overlay);
        }
    }
}
