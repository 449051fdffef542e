/*
 * Implements the ad SDK's g callback by passing the stored flag and the received animator to one
 * static helper chosen by mode. SensorActionView.c handles 0, SlideActionView.resumeOrPause
 * handles 1, and BaseSplashAdView.i handles any other value. Both fields are fixed at
 * construction, so one instance always calls the same helper with the same flag.
 */
package com.hihonor.android.totemweather;

import android.animation.ObjectAnimator;

import com.hihonor.adsdk.base.widget.action.SensorActionView;
import com.hihonor.adsdk.reward.SlideActionView;
import com.hihonor.adsdk.splash.view.BaseSplashAdView;

public final class AnimatorFlagConsumer implements com.hihonor.adsdk.common.e.g {
    public final boolean flag;
    public final int mode;

    public AnimatorFlagConsumer(boolean bl, int n) {
        this.mode = n;
        this.flag = bl;
    }

    @Override
    public final void hnadsa(Object object) {
        // Every mode expects an ObjectAnimator; a mismatched argument throws ClassCastException.
        switch (this.mode) {
            case 0: {
                SensorActionView.c(this.flag, (ObjectAnimator)object);
                return;
            }
            case 1: {
                SlideActionView.resumeOrPause(this.flag, (ObjectAnimator)object);
                return;
            }
            // Every mode other than 0 and 1 lands here.
            default: {
                BaseSplashAdView.i(this.flag, (ObjectAnimator)object);
                return;
            }
        }
    }
}
