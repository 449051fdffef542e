// Stand-in for com.hihonor.adsdk.reward.loader.DefaultRewardAdLoader of the ad SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.reward.loader;

import android.os.Handler;
import android.os.Looper;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.LocalAds;
import com.hihonor.adsdk.base.api.IAdLoad;
import com.hihonor.adsdk.base.api.reward.RewardAdLoadListener;

/**
 * Loader of reward ads. Reward ads are video ads shown by the SDK's own player, which the stand-in does
 * not have, so every load answers on the main thread through onFailed: not initialised, or no ad.
 */
public final class DefaultRewardAdLoader implements IAdLoad<RewardAdLoadListener> {
    private AdSlot adSlot;

    private RewardAdLoadListener listener;

    @Override
    public void setAdSlot(AdSlot adSlot) {
        this.adSlot = adSlot;
    }

    @Override
    public void setAdLoadListener(RewardAdLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        final RewardAdLoadListener target = listener;
        if (target == null) {
            return;
        }
        final boolean initialized = HnAds.get().isInitialized();
        final String slotId = adSlot != null ? adSlot.getSlotId() : null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (initialized) {
                target.onFailed(LocalAds.NO_AD, "no reward ad for " + slotId);
            } else {
                target.onFailed(LocalAds.NOT_INIT, "ads sdk not init");
            }
        });
    }
}
