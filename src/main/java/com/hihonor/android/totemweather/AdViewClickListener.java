/*
 * Routes a click on one of an ad view's controls to a static AdView handler, chosen by a type code
 * fixed at construction.
 */
package com.hihonor.android.totemweather;

import android.view.View;

import com.hihonor.android.totemweather.view.AdView;

public final class AdViewClickListener implements View.OnClickListener {

    public final int type;
    public final AdView adView;

    public AdViewClickListener(AdView adView, int i) {
        this.type = i;
        this.adView = adView;
    }

    @Override
    public final void onClick(View view) {
        // Type 0 goes to the ad-click handler and 1 to the close handler. Any other value, not
        // only 2, goes to feedback.
        switch (this.type) {
            case 0:
                AdView.onAdClick(this.adView);
                return;
            case 1:
                AdView.onCloseClick(this.adView);
                return;
            default:
                AdView.onFeedbackClick(this.adView);
                return;
        }
    }
}
