// Stand-in for com.hihonor.adsdk.base.api.reward.RewardExpressAd of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.api.reward;

/** Stand-in for RewardExpressAd: only the members the app calls. */
public interface RewardExpressAd extends com.hihonor.adsdk.base.api.BaseExpressAd {
}
