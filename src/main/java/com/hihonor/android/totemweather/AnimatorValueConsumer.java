/*
 * Forwards each ValueAnimator frame, together with a fixed float, to a helper chosen by someFlag:
 * 0 goes to AdDownloadMask.updateGradient and any other value to CloudBlend.onStopAnimationUpdate.
 */
package com.hihonor.android.totemweather;

import android.animation.ValueAnimator;

import com.hihonor.android.totemweather.view.AdDownloadMask;
import com.dorbebex.mage.weather.runtimeshader.CloudBlend;

public final class AnimatorValueConsumer implements ValueAnimator.AnimatorUpdateListener {
    public final float process;
    public final int someFlag;
    public final Object target;

    public AnimatorValueConsumer(Object object, float f, int n) {
        this.someFlag = n;
        this.target = object;
        this.process = f;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // target is cast to the type of the chosen branch on every frame, so a mismatched target
        // throws ClassCastException at the first update.
        switch (this.someFlag) {
            case 0:
                AdDownloadMask.updateGradient((AdDownloadMask) target, process, animator);
                break;

            default:
                CloudBlend.onStopAnimationUpdate((CloudBlend) target, process, animator);
                break;
        }
    }
}
