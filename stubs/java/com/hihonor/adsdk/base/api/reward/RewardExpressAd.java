// Stand-in for com.hihonor.adsdk.base.api.reward.RewardExpressAd of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.api.reward;

/** Stand-in for RewardExpressAd: a loaded reward ad that can be shown. */
public interface RewardExpressAd extends com.hihonor.adsdk.base.api.BaseExpressAd {
    void show(android.app.Activity activity);

    void show(android.app.Activity activity, com.hihonor.adsdk.reward.RewardAdStatusListener listener);
}
