/*
 * Routes an ad view action to a static handler chosen by type. Type 0 casts the target to
 * InterstitialAdView and calls a.f; every other type casts it to d.d and calls d.d.i, passing the
 * view and action through unchanged.
 */
package com.hihonor.android.totemweather;

import android.view.View;

import com.hihonor.adsdk.interstitial.InterstitialAdView;

public final class AdViewActionCallback implements com.hihonor.adsdk.base.widget.action.a {
    public final int type;

    public final Object target;

    public AdViewActionCallback(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void hnadsa(View view, int action) {
        int type = this.type;
        Object target = this.target;
        // The target is cast without a check, so a type paired with the wrong target class fails
        // with ClassCastException when an action arrives.
        switch (type) {
            case 0:
                com.hihonor.adsdk.interstitial.a.f((InterstitialAdView) target, view, action);
                return;
            default:
                com.hihonor.adsdk.picturetextad.d.d.i((com.hihonor.adsdk.picturetextad.d.d) target, view, action);
                return;
        }
    }
}
