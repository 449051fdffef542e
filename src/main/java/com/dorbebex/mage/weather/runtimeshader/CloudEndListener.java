/*
 * When the animator ends, drops CloudBlend's _shader and _disappearAnimator references and then
 * calls recycle(). The fields are cleared first, so recycle() already sees them as null.
 */
package com.dorbebex.mage.weather.runtimeshader;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class CloudEndListener extends AnimatorListenerAdapter {
    public final CloudBlend cloudBlend;

    public CloudEndListener(CloudBlend cloudBlend) {
        super();
        this.cloudBlend = cloudBlend;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        cloudBlend._shader = null;
        cloudBlend._disappearAnimator = null;
        cloudBlend.recycle();
    }
}
