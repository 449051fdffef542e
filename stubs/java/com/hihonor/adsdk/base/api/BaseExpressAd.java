// Stand-in for com.hihonor.adsdk.base.api.BaseExpressAd of the ad SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.api;

import android.view.View;

import com.hihonor.adsdk.base.api.feed.AdDislike;
import com.hihonor.adsdk.base.callback.AdListener;

/** A loaded ad as the app sees it: ids, type, its dislike handler, its view and its listener. */
public interface BaseExpressAd {
    String getAdId();

    String getRequestId();

    String getActionType();

    int getPromotionPurpose();

    int getSubType();

    AdDislike getAdDislike();

    View getExpressAdView();

    void setAdListener(AdListener adListener);
}
