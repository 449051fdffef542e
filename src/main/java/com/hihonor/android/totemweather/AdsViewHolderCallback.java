/*
 * Result callback that hands a dismissed ad's bind data to AdsViewHolder, together with the stored
 * ad list and two small ad views. Index 0 routes to the left-slot handler, and any other index
 * routes to the general small-view handler.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.secondpage.viewholder.AdsViewHolder;
import com.hihonor.android.totemweather.view.ads.SecondAdSmallView;

import java.util.ArrayList;
import java.util.List;

public final class AdsViewHolderCallback implements ResultCallback2 {

    public final int index;

    public final List adList;
    public final SecondAdSmallView secondSmallView;
    public final SecondAdSmallView smallView;
    public final AdsViewHolder holder;

    /**
     * The third argument is stored as smallView, which is passed as the shown view. The fourth is
     * stored as secondSmallView, which is passed as the view being dismissed.
     */
    public AdsViewHolderCallback(AdsViewHolder adsViewHolder, ArrayList adList, SecondAdSmallView secondAdSmallView, SecondAdSmallView secondAdSmallView2, int i) {
        this.index = i;
        this.holder = adsViewHolder;
        this.adList = adList;
        this.smallView = secondAdSmallView;
        this.secondSmallView = secondAdSmallView2;
    }

    @Override
    public final void onResult(AdsBindParam adInfo) {

        int index = this.index;

        List sourceList = this.adList;
        AdsViewHolder holder = this.holder;
        SecondAdSmallView dismissSmallView = this.secondSmallView;
        SecondAdSmallView showSmallView = this.smallView;
        // Only index 0 uses onAdDismissSmallLeft. Every other value, including negative ones, uses
        // onAdDismissSmall.
        if (index == 0) {
            AdsViewHolder.onAdDismissSmallLeft(holder, sourceList, showSmallView, dismissSmallView, adInfo);
        } else {
            AdsViewHolder.onAdDismissSmall(holder, sourceList, showSmallView, dismissSmallView, adInfo);
        }
    }
}
