/*
 * Cancel cleanup for CloudBlend's _disappearAnimator: the render effect on _cloudView is cleared,
 * then the animator is detached from all listeners and set to null.
 */
package com.dorbebex.mage.weather.runtimeshader;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.hihonor.android.totemweather.ViewCompatHelper;

public final class CloudDisappearCancelListener extends AnimatorListenerAdapter {
    public final CloudBlend cloudBlend;

    public CloudDisappearCancelListener(CloudBlend cloudBlend) {
        super();
        this.cloudBlend = cloudBlend;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        ViewCompatHelper.clearRenderEffect(cloudBlend._cloudView);
        cloudBlend._disappearAnimator.removeAllUpdateListeners();
        cloudBlend._disappearAnimator.removeAllListeners();
        // _shader is left untouched here, unlike in CloudEndListener.
        cloudBlend._disappearAnimator = null;
    }
}
