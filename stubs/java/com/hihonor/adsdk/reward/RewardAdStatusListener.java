// Stand-in for com.hihonor.adsdk.reward.RewardAdStatusListener of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.reward;

/** Stand-in for RewardAdStatusListener: only the members the app calls. */
public class RewardAdStatusListener {
}
