package com.hihonor.android.totemweather;

import android.view.ViewGroup;

/**
 * Told when a second-page ad view has laid out its ad: AdsViewHolder's "OnViewLoadSucListener",
 * held by SecondAdView and SecondAdSmallView.
 */
public interface ViewLoadListener {
    /**
     * @param param the bound ad and its row state
     * @param view the ad's view group
     */
    void onViewLoaded(AdsBindParam param, ViewGroup view);
}
