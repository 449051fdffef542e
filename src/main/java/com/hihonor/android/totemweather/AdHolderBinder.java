package com.hihonor.android.totemweather;

import android.view.ViewGroup;

import com.hihonor.android.totemweather.secondpage.viewholder.AdsViewHolder;

/**
 * Tells the second-page ads holder that one of its ad views has loaded: position 0 is the left
 * small ad, 1 the right small ad, 2 the card ad.
 */
public final class AdHolderBinder implements AdItemCallback {
    public final int position;
    public final AdsViewHolder holder;

    public AdHolderBinder(AdsViewHolder adsviewholder, int n) {
        this.position = n;
        this.holder = adsviewholder;
    }

    @Override
    public void onViewLoaded(AdsBindParam param, ViewGroup view) {
        switch (position) {
            case 0:
                AdsViewHolder.onSmallLeftViewLoaded(holder, param, view);
                break;
            case 1:
                AdsViewHolder.onSmallRightViewLoaded(holder, param, view);
                break;
            default:
                AdsViewHolder.onCardViewLoaded(holder, param, view);
                break;
        }
    }
}
