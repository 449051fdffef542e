// Stand-in for com.hihonor.adsdk.reward.RewardAdManager of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.reward;

import com.hihonor.adsdk.base.api.reward.RewardItem;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for RewardAdManager: keeps each shown reward ad's status listener by ad id. */
public final class RewardAdManager {
    private static final RewardAdManager INSTANCE = new RewardAdManager();

    private final Map<String, RewardAdStatusListener> listeners = new ConcurrentHashMap<>();

    private RewardAdManager() {
    }

    public static RewardAdManager getInstance() {
        return INSTANCE;
    }

    /** A null listener leaves the ad without one. */
    public void putStatusListener(String adId, RewardAdStatusListener listener) {
        if (adId == null) {
            return;
        }
        if (listener == null) {
            listeners.remove(adId);
        } else {
            listeners.put(adId, listener);
        }
    }

    public void onVideoStart(String adId) {
        RewardAdStatusListener listener = find(adId);
        if (listener != null) {
            listener.onVideoStart();
        }
    }

    public void onVideoError(String adId, int errorCode) {
        RewardAdStatusListener listener = find(adId);
        if (listener != null) {
            listener.onVideoError(errorCode);
        }
    }

    public void onRewarded(String adId, RewardItem rewardItem) {
        RewardAdStatusListener listener = find(adId);
        if (listener != null) {
            listener.onRewarded(rewardItem);
        }
    }

    public void unregister(String adId) {
        if (adId != null) {
            listeners.remove(adId);
        }
    }

    private RewardAdStatusListener find(String adId) {
        return adId == null ? null : listeners.get(adId);
    }
}
