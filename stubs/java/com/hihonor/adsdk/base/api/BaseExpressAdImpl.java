// Stand-in for com.hihonor.adsdk.base.api.BaseExpressAdImpl of the ad SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.api;

import android.view.View;

import com.hihonor.adsdk.base.api.feed.AdDislike;
import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.widget.base.BaseAdView;

/** The common part of the SDK's loaded ads: the ad's data, its view (if any) and its dislike handler. */
public abstract class BaseExpressAdImpl extends BaseAd implements BaseExpressAd {
    private BaseAdView adView;

    private final AdDislike adDislike = new LocalAdDislike();

    protected BaseExpressAdImpl(BaseAdView adView, BaseAdInfo adInfo) {
        super(adInfo);
        this.adView = adView;
    }

    @Override
    public AdDislike getAdDislike() {
        return adDislike;
    }

    @Override
    public View getExpressAdView() {
        return adView;
    }

    /** Gives the ad the view the SDK rendered for it (a splash ad's view). */
    public void setAdView(BaseAdView adView) {
        this.adView = adView;
    }

    /** Lets go of the ad's view. */
    public void release() {
        adView = null;
    }
}
