/*
 * Builds a reward-ad loader. The Builder creates one DefaultRewardAdLoader up front and passes the
 * slot and listener straight into it. build() hands that same loader to a RewardAdLoad, whose
 * loadAd() only delegates to it.
 */
package com.hihonor.adsdk.reward;

import androidx.annotation.Keep;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.api.IAdLoad;
import com.hihonor.adsdk.base.api.reward.RewardAdLoadListener;
import com.hihonor.adsdk.reward.loader.DefaultRewardAdLoader;

@Keep
public final class RewardAdLoad {

    private final IAdLoad<RewardAdLoadListener> adLoad;

    private RewardAdLoad(Builder builder) {
        this.adLoad = builder.adLoad;
    }

    public void loadAd() {
        this.adLoad.loadAd();
    }

    @Keep
    public static class Builder {

        /**
         * Created with the builder, so every RewardAdLoad built from one Builder shares this
         * loader. Setters called after build() still change it.
         */
        private final IAdLoad<RewardAdLoadListener> adLoad =
                new DefaultRewardAdLoader();

        public Builder setAdSlot(AdSlot adSlot) {
            this.adLoad.setAdSlot(adSlot);
            return this;
        }

        public Builder setRewardAdLoadListener(RewardAdLoadListener adLoadListener) {
            this.adLoad.setAdLoadListener(adLoadListener);
            return this;
        }

        public RewardAdLoad build() {
            return new RewardAdLoad(this);
        }
    }
}
