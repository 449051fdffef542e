package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.secondpage.viewholder.AdsViewHolder;

/**
 * Holds a view holder and a position; the constructor takes the holder first.
 */
public final class AdHolderBinder implements AdItemCallback {
    public final int position;
    public final AdsViewHolder holder;

    public AdHolderBinder(AdsViewHolder adsviewholder, int n) {
        this.position = n;
        this.holder = adsviewholder;
    }
}
