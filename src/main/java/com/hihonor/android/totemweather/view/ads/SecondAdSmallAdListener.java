/*
 * Receives ad SDK callbacks for the picture-text ad shown in a SecondAdSmallView and turns them
 * into analytics reports. On a click it reports a position click and a blank event, then hands an
 * ActionRunnable built with 21 to the cached executor. On an impression it gathers identifiers
 * from the ad, the view's bind param and the hosting activity, reports an exposure, and schedules
 * a task on the view's download mask. Both fields are set once in the constructor and read through
 * SecondAdSmallView's static accessors.
 */
package com.hihonor.android.totemweather.view.ads;

import com.hihonor.android.totemweather.AnalyticsUtils;
import android.content.Context;

import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;
import com.hihonor.adsdk.base.callback.AdListener;
import com.hihonor.android.totemweather.ActionRunnable;
import com.hihonor.android.totemweather.AdsBindParam;
import com.hihonor.android.totemweather.DataMoniterActivity;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.MaskDelayTask;
import com.hihonor.android.totemweather.WeatherExecutors;
import com.hihonor.android.totemweather.view.AdDownloadMask;

import java.util.UUID;

public final class SecondAdSmallAdListener extends AdListener {
    final SecondAdSmallView adView;
    final PictureTextExpressAd pictureTextAd;

    SecondAdSmallAdListener(SecondAdSmallView secondAdSmallView, PictureTextExpressAd pictureTextExpressAd) {
        this.adView = secondAdSmallView;
        this.pictureTextAd = pictureTextExpressAd;
    }

    @Override // com.hihonor.adsdk.base.callback.AdListener
    public final void onAdClicked() {
        // A fresh random UUID is generated for every click, so no two click reports share this
        // identifier.
        AnalyticsUtils.reportPositionClick(33, UUID.randomUUID().toString());
        SecondAdSmallView secondAdSmallView = this.adView;
        SecondAdSmallView.reportEvent(secondAdSmallView, "blank", "blank");
        Logger2.d("SecondAdSmallView", "onAdClicked");
        secondAdSmallView.getClass();
        // The runnable goes to the cached executor, so onAdClicked returns without waiting for it
        // to run.
        WeatherExecutors.executeCached(new ActionRunnable(21));
    }

    @Override // com.hihonor.adsdk.base.callback.AdListener
    public final void onAdImpression() {
        super.onAdImpression();
        PictureTextExpressAd pictureTextExpressAd = this.pictureTextAd;
        SecondAdSmallView secondAdSmallView = this.adView;
        String adSpaceId = SecondAdSmallView.getAdSpaceId(secondAdSmallView);
        String adId = pictureTextExpressAd.getAdId();
        AdsBindParam bindParam = SecondAdSmallView.getBindParam(secondAdSmallView);
        String str = null;
        // getBindParam is read again for each field; when the view has no bind param, tag,
        // secondTabTag, adsPosition and extraInfo all become null instead of failing.
        String tag = bindParam != null ? bindParam.getTag() : null;
        AdsBindParam bindParam2 = SecondAdSmallView.getBindParam(secondAdSmallView);
        String secondTabTag = bindParam2 != null ? bindParam2.getSecondTabTag() : null;
        AdsBindParam bindParam3 = SecondAdSmallView.getBindParam(secondAdSmallView);
        String adsPosition = bindParam3 != null ? bindParam3.getAdsPosition() : null;
        String requestId = pictureTextExpressAd.getRequestId();
        AdsBindParam bindParam4 = SecondAdSmallView.getBindParam(secondAdSmallView);
        String extraInfo = bindParam4 != null ? bindParam4.getExtraInfo() : null;
        int switchStatus = secondAdSmallView.getSwitchStatus();
        int promotionPurpose = pictureTextExpressAd.getPromotionPurpose();
        Context context = secondAdSmallView.getContext();
        // The calling package is reported only when the view's context is itself a
        // DataMoniterActivity; any other context, including a wrapper around such an activity,
        // leaves it null.
        DataMoniterActivity dataMoniterActivity = context instanceof DataMoniterActivity ? (DataMoniterActivity) context : null;
        if (dataMoniterActivity != null) {
            str = dataMoniterActivity.getCallingPackageName();
        }
        // The exposure report takes ten positional values, several of them possibly null, so their
        // order here must match the parameter order exactly.
        AnalyticsUtils.reportAdExposure(adSpaceId, adId, tag, secondTabTag, adsPosition, requestId, extraInfo, switchStatus, promotionPurpose, str);
        Logger2.d("SecondAdSmallView", "onAdImpression");
        AdDownloadMask downloadMask = SecondAdSmallView.getDownloadMask(secondAdSmallView);
        // The mask is optional; when present, a MaskDelayTask built with the mask and 2 is posted
        // with a delay of 150 instead of running inside this callback.
        if (downloadMask != null) {
            downloadMask.postDelayed(new MaskDelayTask(downloadMask, 2), 150L);
        }
    }
}
