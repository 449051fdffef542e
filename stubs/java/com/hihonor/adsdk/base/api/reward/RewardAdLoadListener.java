// Stand-in for com.hihonor.adsdk.base.api.reward.RewardAdLoadListener of the ad SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.api.reward;

/** Result of a reward ad load; the stand-in only ever answers through onFailed. */
public interface RewardAdLoadListener {
    void onFailed(String code, String message);
}
