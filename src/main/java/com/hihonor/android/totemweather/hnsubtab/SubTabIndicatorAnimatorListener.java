/*
 * Moves a sliding indicator from one horizontal span to another while a value animator runs,
 * choosing one of three layout kinds by mode. Mode 0 casts the layout to this package's sliding
 * tab strip and interpolates both edges here. Mode 1 passes the bounds and animator to
 * HnRadioGroup. Any other mode passes them to HwSubTabViewContainer's strip. The layout must match
 * the mode, or the cast throws.
 */
package com.hihonor.android.totemweather.hnsubtab;

import android.animation.ValueAnimator;
import android.widget.LinearLayout;

import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.hihonor.uikit.hwradiobutton.widget.HnRadioGroup;
import com.hihonor.uikit.hwsubtab.widget.HwSubTabViewContainer;

public final class SubTabIndicatorAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final LinearLayout layout;
    public final int startLeft;
    public final int endLeft;
    public final int startRight;
    public final int endRight;

    public SubTabIndicatorAnimatorListener(LinearLayout layout, int startLeft, int endLeft, int startRight, int endRight, int mode) {
        this.mode = mode;
        this.layout = layout;
        this.startLeft = startLeft;
        this.endLeft = endLeft;
        this.startRight = startRight;
        this.endRight = endRight;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        switch (this.mode) {
            case 0:
                HnSubTabViewContainer.SlidingTabStrip slidingTabStrip = (HnSubTabViewContainer.SlidingTabStrip) this.layout;
                // A null animator only logs a warning and leaves the indicator where it is.
                if (animator == null) {
                    HnLogger.warning("HnSubTabViewContainer",
                            "Object animator in animateIndicatorToPosition should not be null.");
                } else {
                    float animatedFraction = animator.getAnimatedFraction();
                    // Each edge moves linearly with the animated fraction. For example, with start
                    // 10, end 50 and fraction 0.25, the edge is 10 + round(40 * 0.25) = 20.
                    int left = Math.round(((float) (endLeft - startLeft)) * animatedFraction) + startLeft;
                    int end = this.endRight;
                    slidingTabStrip.updateIndicator(
                            left,
                            Math.round(((float) (end - startRight)) * animatedFraction) + startRight);
                }
                return;
            case 1:
                HnRadioGroup.a((HnRadioGroup) this.layout, this.startLeft, this.endLeft, this.startRight, this.endRight, animator);
                return;
            default:
                HwSubTabViewContainer.SlidingTabStrip.a((HwSubTabViewContainer.SlidingTabStrip) this.layout, this.startLeft, this.endLeft, this.startRight, this.endRight, animator);
        }
    }
}
