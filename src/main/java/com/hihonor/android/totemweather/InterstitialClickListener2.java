/*
 * Click listener that forwards each click, together with the clicked view, to one of six static
 * handlers on an InterstitialActivity, chosen by the action code given at construction.
 */
package com.hihonor.android.totemweather;

import android.view.View;

import com.hihonor.adsdk.interstitial.InterstitialActivity;

public final class InterstitialClickListener2 implements View.OnClickListener {
    public final int action;
    public final InterstitialActivity interstitialActivity;

    public InterstitialClickListener2(InterstitialActivity interstitialActivity, int i) {
        this.action = i;
        this.interstitialActivity = interstitialActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        InterstitialActivity interstitialActivity = this.interstitialActivity;
        // Codes 0 to 4 each map to their own handler; any other value, 5 or not, goes to the
        // default one.
        switch (i) {
            case 0:
                InterstitialActivity.g(interstitialActivity, view);
                return;
            case 1:
                InterstitialActivity.b(interstitialActivity, view);
                return;
            case 2:
                InterstitialActivity.c(interstitialActivity, view);
                return;
            case 3:
                InterstitialActivity.f(interstitialActivity, view);
                return;
            case 4:
                InterstitialActivity.e(interstitialActivity, view);
                return;
            default:
                InterstitialActivity.d(interstitialActivity, view);
                return;
        }
    }
}
