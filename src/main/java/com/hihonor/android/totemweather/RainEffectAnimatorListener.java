/*
 * Animator listener that tells a RadiusRainEffectView its animation has started. It holds the view
 * only through a weak reference, so it does not keep the view alive. The cancel, end and repeat
 * callbacks only null-check their argument.
 */
package com.hihonor.android.totemweather;

import android.animation.Animator;

import com.hihonor.android.totemweather.view.home.RadiusRainEffectView;

import java.lang.ref.WeakReference;

public final class RainEffectAnimatorListener implements Animator.AnimatorListener {

    /**
     * If the view has been garbage collected, get returns null and later start callbacks are
     * ignored.
     */
    private final WeakReference viewRef;

    public RainEffectAnimatorListener(RadiusRainEffectView radiusRainEffectView) {
        Preconditions.checkParameterNotNull(radiusRainEffectView, "radiusRainEffectView");
        this.viewRef = new WeakReference(radiusRainEffectView);
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        Preconditions.checkParameterNotNull(animation, "animation");
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        Preconditions.checkParameterNotNull(animation, "animation");
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
        Preconditions.checkParameterNotNull(animation, "animation");
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        Preconditions.checkParameterNotNull(animation, "animation");
        RadiusRainEffectView radiusRainEffectView = (RadiusRainEffectView) this.viewRef.get();
        // The view can be collected while the animator is still running; the callback then returns
        // without doing anything.
        if (radiusRainEffectView == null) {
            return;
        }
        radiusRainEffectView.markAnimationStarted();
    }
}
