/*
 * Feeds one picture-text ad request into an RxJava Observable. Each subscription wraps the request
 * parameters and the emitter in an AdViewRequestCallback and checks that the ads SDK is
 * initialized and that a cpId is set. If both hold, it builds an ad slot and starts the load, and
 * AdResultListener passes the outcome to that same callback.
 */
package com.hihonor.android.totemweather;

import android.text.TextUtils;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.picturetextad.PictureTextAdLoad;
import com.hihonor.android.totemweather.utils.advertise.WeatherAdContext;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

public final class AdLoadSubscriber implements ObservableOnSubscribe {
    public final int adCount;

    public final AdRequestParams listener;

    /**
     * Always 1, set by the constructor; it goes into the AdSlot and into the log line.
     */
    public final int renderType;

    public final String slotId;

    public final String cpId;

    public AdLoadSubscriber(int adCount, AdRequestParams adRequestParams, String slotId, String cpId) {
        this.slotId = slotId;
        this.cpId = cpId;
        this.adCount = adCount;
        this.renderType = 1;
        this.listener = adRequestParams;
    }

    @Override // io.reactivex.rxjava3.core.ObservableOnSubscribe
    public final void subscribe(ObservableEmitter observableEmitter) {
        // A new callback is built per subscription, so each subscriber's result is reported on its
        // own emitter.
        AdViewRequestCallback callback = new AdViewRequestCallback(this.listener, observableEmitter);
        // The checks run in order, and each failure is reported through onResult with its own code,
        // without calling the ads SDK.
        if (!HnAds.get().isInitialized()) {
            LogUtils.error("advertise.AdUtils", "ads sdk not init");
            callback.onResult("-1", "ads sdk no init");
        } else if (TextUtils.isEmpty(this.cpId)) {
            LogUtils.error("advertise.AdUtils", "obtainAdBy-Illegal---slotId:" + this.slotId + ", cpId = empty");
            callback.onResult("-801078", "cpId not empty");
        } else {
            // Maps the ads switch state to the context type: state 1 gives 0, and any other state
            // gives 1.
            int adContextType = AdSettings.getAdsSwitchState() == 1 ? 0 : 1;
            // The cpId reaches the SDK inside this JSON-serialized context together with the
            // context type.
            String adContext = JsonUtils.toJson(new WeatherAdContext(adContextType, this.cpId));
            StringBuilder builder = StringUtils.builderOf("obtainAdBy==slotId:", this.slotId, ", adCount:");
            LogUtils.info("advertise.AdUtils", builder.append(this.adCount).append(", renderType:")
                    .append(this.renderType).append(", adContext:").append(adContext).toString());
            // The SDK is asked for adCount ads and given a 2000 ms timeout.
            AdSlot slot = new AdSlot.Builder().setSlotId(this.slotId).setAdCount(this.adCount)
                    .setRenderType(this.renderType).setAdContext(adContext).setTimeOutMillis(2000L).build();
            // The load result arrives asynchronously on AdResultListener, which holds the same
            // callback as the early-failure paths, so success and failure reach the emitter
            // through one route.
            new PictureTextAdLoad.Builder().setPictureTextAdLoadListener(new AdResultListener(callback, 1))
                    .setAdSlot(slot).build().loadAd();
        }
    }
}
