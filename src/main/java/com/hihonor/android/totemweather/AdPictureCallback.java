/*
 * Bridges ad-loading callbacks to an RxJava SingleEmitter. A failed load reports an analytics
 * event when the page index and position are known, then completes the Single with an empty list.
 * A successful load attaches a download-status listener to each ad, then completes the Single with
 * the loaded list. The emitter is held weakly, so each result is delivered only if the emitter is
 * still reachable and not disposed. Later download-status changes flow through
 * reportDownloadStatus, which reads this callback's page index, position and source.
 */
package com.hihonor.android.totemweather;

import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;

import io.reactivex.rxjava3.core.SingleEmitter;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

public final class AdPictureCallback implements WeatherListener {
    /**
     * A weak reference does not keep the emitter reachable, so both callbacks must handle get()
     * returning null.
     */
    private final WeakReference<SingleEmitter> emitterRef;
    /**
     * pageIndex and adPosition may be null; analytics events are sent only when both are set.
     */
    private final Integer pageIndex;
    private final Integer adPosition;
    private final String fromSource;

    public AdPictureCallback(SingleEmitter emitter, Integer pageIndex,
            Integer adPosition, String fromSource) {
        this.emitterRef = new WeakReference<>(emitter);
        this.pageIndex = pageIndex;
        this.adPosition = adPosition;
        this.fromSource = fromSource;
    }

    @Override
    public final void onResult(String code, String errorMsg) {
        Preconditions.checkParameterNotNull(code, "code");
        Preconditions.checkParameterNotNull(errorMsg, "errorMsg");
        SingleEmitter emitter = this.emitterRef.get();
        if (this.pageIndex != null && this.adPosition != null) {
            AnalyticsUtils.reportAdLoadFailure(this.pageIndex,
                "your-ad-slot-id", this.adPosition, code, errorMsg);
        }
        if (emitter != null && !emitter.isDisposed()) {
            emitter.onSuccess(EmptyLists.EMPTY_LIST);
        }
    }

    @Override
    public final void onListLoaded(List adList) {
        Preconditions.checkParameterNotNull(adList, "adList");
        SingleEmitter emitter = this.emitterRef.get();
        // Every element is cast to PictureTextExpressAd, so a list holding any other type throws
        // ClassCastException here, before the emitter is completed.
        Iterator iterator = ((List<Object>) adList)
            .iterator();
        while (iterator.hasNext()) {
            PictureTextExpressAd pictureTextExpressAd =
                (PictureTextExpressAd)iterator.next();
            Logger2.debug("AdvertiseViewModel",
                " mPictureTextExpressAd --->"
                + pictureTextExpressAd.getBrand()
                + pictureTextExpressAd.getRequestId()
                + pictureTextExpressAd.getAdId());
            // These values are captured before the listener is built, so each ad's status events
            // carry that ad's own request id, ad id and promotion purpose.
            String requestId = pictureTextExpressAd.getRequestId();
            String adId = pictureTextExpressAd.getAdId();
            int promotionPurpose = pictureTextExpressAd.getPromotionPurpose();
            pictureTextExpressAd.setDownloadStatusChange(
                downloadStatus -> reportDownloadStatus(
                this, requestId, adId, promotionPurpose, downloadStatus));
        }
        if (emitter != null && !emitter.isDisposed()) {
            // The same list object is emitted, now with a status listener attached to every ad.
            emitter.onSuccess(adList);
        }
    }

    public static void reportDownloadStatus(AdPictureCallback adPictureCallback,
            String requestId, String adId, int promotionPurpose, int downloadStatus) {
        // Status 2004 is never reported, and no status is reported when either pageIndex or
        // adPosition is null.
        if (downloadStatus != 2004 && adPictureCallback.pageIndex != null) {
            if (adPictureCallback.adPosition == null) {
                return;
            }
            // Unboxing is done only after both null checks above, so it cannot throw
            // NullPointerException.
            int pageIndexValue =
                adPictureCallback.pageIndex;
            int adPositionValue =
                adPictureCallback.adPosition;
            AnalyticsEvent analyticsEvent = new AnalyticsEvent("800702010009");
            analyticsEvent.putString("slotId", "your-ad-slot-id");
            analyticsEvent.putString("adId", adId);
            analyticsEvent.putInt(pageIndexValue, "pageIndex");
            analyticsEvent.putInt(adPositionValue, "adPosition");
            analyticsEvent.putString("requestId", requestId);
            analyticsEvent.putInt(promotionPurpose, "promotionPurpose");
            analyticsEvent.putString("from", adPictureCallback.fromSource);
            analyticsEvent.putInt(downloadStatus, "downloadStatus");
            analyticsEvent.withDeviceInfo().submitDelayed();
        }
    }
}
