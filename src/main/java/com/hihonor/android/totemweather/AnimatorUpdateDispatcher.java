/*
 * Routes a ValueAnimator's update callbacks to one of three static handlers chosen by an integer
 * type, so one listener class serves several animated targets: type 0 goes to
 * WebPermissionsActivity, 1 to WeatherProgressView and any other value to RainDrop.
 */
package com.hihonor.android.totemweather;

import android.animation.ValueAnimator;

import com.hihonor.adsdk.base.widget.web.WebPermissionsActivity;
import com.hihonor.android.totemweather.view.second.WeatherProgressView;
import com.dorbebex.mage.weather.runtimeshader.RainDrop;

/**
 * The type Animator update dispatcher.
 */
public final class AnimatorUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {
    public final int type;
    public final Object target;


    public AnimatorUpdateDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The target is cast to the type its case expects, so a mismatched target and type pair
        // throws ClassCastException on the first frame.
        switch (type) {
            case 0:
                WebPermissionsActivity.handleAnimationUpdate((WebPermissionsActivity) target, animation);
                break;
            case 1:
                WeatherProgressView.updateProgressFromAnimator((WeatherProgressView) target, animation);
                break;
            default:
                RainDrop.forwardRainUpdate((RainDrop) target, animation);
        }
    }
}
