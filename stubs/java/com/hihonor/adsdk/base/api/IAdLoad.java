// Stand-in for com.hihonor.adsdk.base.api.IAdLoad of the ad SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.api;

import com.hihonor.adsdk.base.AdSlot;

/** A loader of one kind of ad: it takes the slot and the listener, then loads. */
public interface IAdLoad<L> {
    void setAdSlot(AdSlot adSlot);

    void setAdLoadListener(L listener);

    void loadAd();
}
