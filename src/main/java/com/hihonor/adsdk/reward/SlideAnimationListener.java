/*
 * Loops the slide animation of one SlideActionView. When a run ends normally, the icon is hidden
 * and a RestartRunnable is posted on it 200 ms later. An end that follows a cancel only clears the
 * flag. restartAnimation reads the view's animator, icon and windowFocused fields directly and
 * does nothing once the view has dropped its animator.
 */
package com.hihonor.adsdk.reward;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class SlideAnimationListener extends AnimatorListenerAdapter {

    final SlideActionView slideActionView;

    private boolean canceled;

    SlideAnimationListener(SlideActionView slideActionView) {
        this.slideActionView = slideActionView;
    }

    public static void runRestart(SlideAnimationListener listener) {
        listener.restartAnimation();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Android calls onAnimationEnd right after onAnimationCancel, so this flag lets that end
        // call be told apart from a normal finish.
        canceled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (canceled) {
            // A cancelled run neither hides the icon nor schedules a restart.
            canceled = false;
            return;
        }
        View doubleTriangleView = this.slideActionView.doubleTriangleView;
        doubleTriangleView.setVisibility(View.INVISIBLE);
        doubleTriangleView.postDelayed(new RestartRunnable(this, 0), 200L);
    }

    private void restartAnimation() {
        SlideActionView view = this.slideActionView;
        if (view.animator != null) {
            view.doubleTriangleView.setVisibility(View.VISIBLE);
            view.animator.start();
            // Reapplies the stored focus state right after starting, so a run restarted while
            // unfocused follows the current focus.
            view.updateAnimationState(view.windowFocused);
        }
    }
}
