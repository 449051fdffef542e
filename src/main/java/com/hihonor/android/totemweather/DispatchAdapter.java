package com.hihonor.android.totemweather;

import android.animation.ObjectAnimator;

import com.hihonor.adsdk.reward.SlideActionView;

/**
 * A consumer chosen by type. Type 27, the one its callers create, cancels the slide view's
 * animator when SlideActionView releases it; the other types of this merged class (ExoPlayer,
 * ConstraintLayout and ad-SDK internals) were created by nothing and are not kept.
 */
public final class DispatchAdapter implements com.hihonor.adsdk.common.e.g {
    public final int type;

    public DispatchAdapter(int i) {
        this.type = i;
    }

    @Override // com.hihonor.adsdk.common.e.g
    public final void hnadsa(Object obj) {
        if (this.type == 27) {
            SlideActionView.cancelAnimatorAction((ObjectAnimator) obj);
            return;
        }
        Logger2.debug("DispatchAdapter", "no action for type " + this.type);
    }
}
