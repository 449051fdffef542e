/*
 * Animator listener that sends both the normal end and the cancellation of an animation to the
 * same RainEffect.animationEnd call. It logs which of the two happened under the RainEffect tag.
 */
package com.dorbebex.mage.weather.runtimeshader;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Log;

public final class RainAnimationListener extends AnimatorListenerAdapter {
    /**
     * Set once in the constructor and shared by both callbacks.
     */
    public final RainEffect rainEffect;

    public RainAnimationListener(RainEffect rainEffect) {
        this.rainEffect = rainEffect;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        Log.i("RainEffect", "onAnimationEnd");
        rainEffect.animationEnd();
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        Log.i("RainEffect", "onAnimationCancel");
        // Cancellation runs the same cleanup as a normal end.
        rainEffect.animationEnd();
    }
}
