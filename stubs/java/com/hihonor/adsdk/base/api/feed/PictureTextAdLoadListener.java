// Stand-in for com.hihonor.adsdk.base.api.feed.PictureTextAdLoadListener of the ad SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.api.feed;

import java.util.List;

/** Result of a picture-text ad load: the ads, or an error code and message. */
public interface PictureTextAdLoadListener {
    void onAdLoaded(List<PictureTextExpressAd> ads);

    void onFailed(String code, String message);
}
