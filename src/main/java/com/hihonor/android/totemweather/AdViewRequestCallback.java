/*
 * Turns the two outcomes of an ad request into a single item on an RxJava ObservableEmitter. A
 * failure emits an AdsRequestResult carrying the tab, code and message, with 8 as its last
 * argument. A non-empty ad list first puts each ad into the SecondaryAdsManager cache, then emits
 * a result with a null code and 10. Either path calls onNext once and then onComplete.
 */
package com.hihonor.android.totemweather;

import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;
import com.hihonor.android.totemweather.secondpage.viewmodel.SecondaryAdsManager;

import io.reactivex.rxjava3.core.Emitter;
import io.reactivex.rxjava3.core.ObservableEmitter;

import java.util.List;

public final class AdViewRequestCallback implements WeatherListener {
    final AdRequestParams tab;
    final ObservableEmitter emitter;

    AdViewRequestCallback(AdRequestParams adRequestParams, ObservableEmitter observableEmitter) {
        this.tab = adRequestParams;
        this.emitter = observableEmitter;
    }

    @Override
    public final void onResult(String code, String errorMsg) {
        Preconditions.checkParameterNotNull(code, "code");
        Preconditions.checkParameterNotNull(errorMsg, "errorMsg");
        AdRequestParams tab = this.tab;
        Logger2.error("SecondaryAdsManager", "OnRequestAdView-fail--tab: " + tab + ", code: $" + code + ", msg: " + errorMsg);
        AdsRequestResult adsRequestResult = new AdsRequestResult(tab, code, errorMsg, 8);
        Emitter observableEmitter = this.emitter;
        observableEmitter.onNext(adsRequestResult);
        observableEmitter.onComplete();
    }

    @Override
    public final void onListLoaded(List adList) {
        Preconditions.checkParameterNotNull(adList, "adList");
        int size = adList.size();
        AdRequestParams adRequestParams = this.tab;
        Logger2.info("SecondaryAdsManager", "OnRequestAdView-suc--abFlag:" + adRequestParams + ", adList:" + size);
        // An empty list goes through onResult with code "-801079", so the subscriber still gets
        // one result and a completion.
        if (!adList.isEmpty()) {
            for (PictureTextExpressAd ad : (List<PictureTextExpressAd>) adList) {
                // Ads are cached before the success result is emitted, so a subscriber reacting to
                // it finds them already stored.
                SecondaryAdsManager.putAdsViewCache(ad);
            }
            AdsRequestResult adsRequestResult = new AdsRequestResult(adRequestParams, null, "suc, adSize:" + size, 10);
            ((PictureTextExpressAd) adList.get(0)).getRequestId();
            Emitter observableEmitter = this.emitter;
            observableEmitter.onNext(adsRequestResult);
            observableEmitter.onComplete();
            return;
        }
        onResult("-801079", "adList = empty");
    }
}
