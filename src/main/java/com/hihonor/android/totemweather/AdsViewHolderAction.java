/*
 * Callback that carries an ads view holder, its ad list and a position, and hands them on to
 * AdsViewHolder.onAdDismissCard together with the result it receives.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.secondpage.viewholder.AdsViewHolder;

import java.util.ArrayList;
import java.util.List;

public final class AdsViewHolderAction implements ResultCallback2 {
    /**
     * 内容。
     */
    public final List ads;
    /**
     * 位置。
     */
    public final int position;

    public final AdsViewHolder adsViewHolder;

    /**
     * 构造方法。
     */
    public AdsViewHolderAction(AdsViewHolder holder, ArrayList adsList, int index) {
        adsViewHolder = holder;
        ads = adsList;
        position = index;
    }

    @Override
    public final void onResult(AdsBindParam info) {
        // The result parameter is forwarded unchanged as the last argument, next to the three
        // values captured at construction.
        AdsViewHolder.onAdDismissCard(adsViewHolder, ads, position, info);
    }
}
