/*
 * On cancel, removes the shader render effect from CloudBlend's _cloudView and detaches and drops
 * _animator, so a later start has to build a fresh animator.
 */
package com.dorbebex.mage.weather.runtimeshader;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.hihonor.android.totemweather.ViewCompatHelper;

public final class CloudCancelListener extends AnimatorListenerAdapter {
    public final CloudBlend cloudBlend;

    public CloudCancelListener(CloudBlend cloudBlend) {
        super();
        this.cloudBlend = cloudBlend;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        // Without this, the last shader frame would stay applied to the view after cancelling.
        ViewCompatHelper.clearRenderEffect(cloudBlend._cloudView);
        cloudBlend._animator.removeAllUpdateListeners();
        cloudBlend._animator.removeAllListeners();
        cloudBlend._animator = null;
    }
}
