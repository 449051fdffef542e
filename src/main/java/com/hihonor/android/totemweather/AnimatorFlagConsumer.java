package com.hihonor.android.totemweather;

import android.animation.ObjectAnimator;

import com.hihonor.adsdk.base.widget.action.SensorActionView;
import com.hihonor.adsdk.reward.SlideActionView;
import com.hihonor.adsdk.splash.view.BaseSplashAdView;
import com.hihonor.hianalytics.threads.Function1;
import kotlin.jvm.functions.Function1;

/**
 * One class serves several callbacks, chosen by mode; flag is passed unchanged to whichever target
 * runs.
 */
public final class AnimatorFlagConsumer implements com.hihonor.adsdk.common.e.g, Function1 {
    public final boolean flag;
    public final int mode;

    public AnimatorFlagConsumer(boolean bl, int n) {
        this.mode = n;
        this.flag = bl;
    }

    @Override
    public final Object apply() {
        return com.hihonor.hianalytics.hnha.g3.g(this.flag);
    }

    @Override
    public final void hnadsa(Object object) {
        // Modes 0, 1 and the default expect an ObjectAnimator, mode 2 another type; a mismatched
        // argument throws ClassCastException.
        switch (this.mode) {
            case 0: {
                SensorActionView.c(this.flag, (ObjectAnimator)object);
                return;
            }
            case 1: {
                SlideActionView.resumeOrPause(this.flag, (ObjectAnimator)object);
                return;
            }
            case 2: {
                BaseSplashAdView.f(this.flag, (com.hihonor.adsdk.base.widget.action.d)object);
                return;
            }
            // Every mode other than 0 to 2 lands here.
            default: {
                BaseSplashAdView.i(this.flag, (ObjectAnimator)object);
                return;
            }
        }
    }
}
