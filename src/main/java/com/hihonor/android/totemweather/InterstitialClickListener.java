/*
 * Click listener that passes each clicked view, together with the owner stored at construction, to
 * one of two static methods on the owner's class. An integer action type that never changes after
 * construction picks which of the two runs.
 */
package com.hihonor.android.totemweather;

import android.view.View;

public final class InterstitialClickListener implements View.OnClickListener {
    public final int actionType;
    public final com.hihonor.adsdk.interstitial.c.c owner;

    public InterstitialClickListener(com.hihonor.adsdk.interstitial.c.c owner,
            int actionType) {
        this.actionType = actionType;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int actionType = this.actionType;
        com.hihonor.adsdk.interstitial.c.c owner = this.owner;
        // Action type 0 routes the click to h. Every other value, negatives included, falls
        // through to i.
        switch (actionType) {
            case 0:
                com.hihonor.adsdk.interstitial.c.c.h(owner, view);
                return;
            default:
                com.hihonor.adsdk.interstitial.c.c.i(owner, view);
                return;
        }
    }
}
