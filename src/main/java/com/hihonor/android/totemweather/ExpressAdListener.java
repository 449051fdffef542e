/*
 * Reports clicks and impressions of one picture-text express ad to analytics, with either an
 * AdSuggestView or an AdView as the container, chosen by kind. Both paths build the show event
 * from the container's slot id, position and index plus the ad's id, request id and promotion
 * purpose. The AdView path also starts its download mask shortly after the impression.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.widget.LinearLayout;

import com.hihonor.adsdk.base.api.BaseExpressAd;
import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;
import com.hihonor.adsdk.base.callback.AdListener;
import com.hihonor.android.totemweather.view.AdDownloadMask;
import com.hihonor.android.totemweather.view.AdSuggestView;
import com.hihonor.android.totemweather.view.AdView;

import java.util.UUID;

public final class ExpressAdListener extends AdListener {
    final PictureTextExpressAd ad;
    final LinearLayout container;
    // 0 for an AdSuggestView container, anything else for an AdView
    public final int kind;

    public ExpressAdListener(LinearLayout container, PictureTextExpressAd ad, int kind) {
        super();
        this.kind = kind;
        // container is cast to AdSuggestView or AdView in the callbacks, so its real type must
        // agree with kind.
        this.container = container;
        this.ad = ad;
    }

    @Override
    public final void onAdClicked() {
        switch (this.kind) {
            default:
                // Each click gets a fresh random UUID. The AdView branch posts ActionMessage 18,
                // while the AdSuggestView branch posts 16.
                AnalyticsUtils.reportPositionClick(33, UUID.randomUUID().toString());
                AdView.report((AdView) this.container, "blank", "blank");
                Logger2.d("AdView", "onAdClicked");
                WeatherExecutors.post(new ActionMessage(18));
                return;
            case 0:
                AnalyticsUtils.reportPositionClick(33, UUID.randomUUID().toString());
                AdSuggestView.reportBlankClick((AdSuggestView) this.container);
                Logger2.d("AdSuggestView", "onAdClicked");
                WeatherExecutors.post(new ActionMessage(16));
                return;
        }
    }

    @Override
    public final void onAdImpression() {
        switch (this.kind) {
            default:
                // super.onAdImpression() runs first in both branches, before any reporting.
                super.onAdImpression();
                AdView adView = (AdView) this.container;
                String slotId = AdView.getSlotId(adView);
                BaseExpressAd baseExpressAd = (BaseExpressAd) this.ad;
                String adId = baseExpressAd.getAdId();
                int position = AdView.getPosition(adView);
                int index = AdView.getIndex(adView);
                String requestId = baseExpressAd.getRequestId();
                int promotionPurpose = baseExpressAd.getPromotionPurpose();
                Context context = adView.getContext();
                // The calling package is passed only when the view's context is a
                // DataMoniterActivity; any other context reports null.
                AnalyticsUtils.reportAdShowEvent(position, index, promotionPurpose, slotId, adId, requestId, context instanceof DataMoniterActivity ? ((DataMoniterActivity) context).getCallingPackageName() : null);
                Logger2.d("AdView", "onAdImpression");
                AdDownloadMask downloadMask = AdView.getDownloadMask(adView);
                if (downloadMask != null) {
                    // The mask task runs 150 ms later through the mask view's message queue; with
                    // no mask, the impression is only reported.
                    downloadMask.postDelayed(new MaskDelayTask(downloadMask, 1), 150);
                    return;
                }
                return;
            case 0:
                super.onAdImpression();
                AdSuggestView adSuggestView = (AdSuggestView) this.container;
                String slotId2 = AdSuggestView.getSlotId(adSuggestView);
                BaseExpressAd baseExpressAd2 = (BaseExpressAd) this.ad;
                String adId2 = baseExpressAd2.getAdId();
                int position2 = AdSuggestView.getPosition(adSuggestView);
                int adIndex = AdSuggestView.getAdIndex(adSuggestView);
                String requestId2 = baseExpressAd2.getRequestId();
                int promotionPurpose2 = baseExpressAd2.getPromotionPurpose();
                Context context2 = adSuggestView.getContext();
                // Unlike the AdView branch, no download mask is touched here.
                AnalyticsUtils.reportAdShowEvent(position2, adIndex, promotionPurpose2, slotId2, adId2, requestId2, context2 instanceof DataMoniterActivity ? ((DataMoniterActivity) context2).getCallingPackageName() : null);
                Logger2.d("AdSuggestView", "onAdImpression");
                return;
        }
    }
}
