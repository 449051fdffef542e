// Stand-in for com.hihonor.adsdk.reward.RewardAdStatusListener of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.reward;

import com.hihonor.adsdk.base.api.reward.RewardItem;

/** Stand-in for RewardAdStatusListener: told how the shown reward video goes. */
public interface RewardAdStatusListener {
    void onVideoStart();

    void onVideoError(int errorCode);

    void onRewarded(RewardItem rewardItem);
}
