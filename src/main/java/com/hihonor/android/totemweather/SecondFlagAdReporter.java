/*
 * Reports ad analytics for a PictureTextAdHandler. onAdLoaded sends a click report with the button
 * event and text, onAdReady sends an exposure report, and onAdError logs and reports an image-load
 * failure. Each method reads the current ad and bind parameters through getAd and getAdRequest,
 * calling them again for every field. A missing ad or request becomes null fields, or empty
 * strings in the error report. reportClick forwards to onAdLoaded, so both paths produce the same
 * click report.
 */
package com.hihonor.android.totemweather;

import com.hihonor.adsdk.base.api.BaseExpressAd;
import com.hihonor.android.totemweather.datamodel.data.ErrorResultBean;

/**
 * 广告点击、曝光及图片加载失败上报
 */
public final class SecondFlagAdReporter extends PictureTextAdHandler {
    @Override // com.hihonor.android.totemweather.PictureTextAdHandler
    public final void onAdLoaded(String btnEvent, String btnText) {
        Preconditions.checkParameterNotNull(btnEvent, "btnEvent");
        Preconditions.checkParameterNotNull(btnText, "btnText");
        BaseExpressAd ad = getAd();
        // Without an ad, no click is reported and only an error is logged, unlike onAdReady, which
        // reports even when the ad is absent.
        if (ad != null) {
            int promotionPurpose = ad.getPromotionPurpose();
            String sourceLabel = getSourceLabel();
            BaseExpressAd ad2 = getAd();
            String extraInfo = null;
            String adId = ad2 != null ? ad2.getAdId() : null;
            AdsBindParam adRequest = getAdRequest();
            String tag = adRequest != null ? adRequest.getTag() : null;
            AdsBindParam adRequest2 = getAdRequest();
            String secondTabTag = adRequest2 != null ? adRequest2.getSecondTabTag() : null;
            AdsBindParam adRequest3 = getAdRequest();
            String adsPosition = adRequest3 != null ? adRequest3.getAdsPosition() : null;
            BaseExpressAd ad3 = getAd();
            String requestId = ad3 != null ? ad3.getRequestId() : null;
            AdsBindParam adRequest4 = getAdRequest();
            if (adRequest4 != null) {
                extraInfo = adRequest4.getExtraInfo();
            }
            // Fields of a missing request are passed as null rather than as empty strings.
            AnalyticsUtils.reportAdClick(sourceLabel, adId, tag, secondTabTag, adsPosition, btnEvent, requestId, extraInfo, getAdPosition(), promotionPurpose, getTargetUrl(), btnText);
            return;
        }
        Logger2.error("AdsSecondFlagCloseView", "reportClickEvent but mExpressAdView = null");
    }

    @Override // com.hihonor.android.totemweather.PictureTextAdHandler
    public final void onAdError(Exception exception, String imgUrl) {
        Preconditions.checkParameterNotNull(imgUrl, "imgUrl");
        ErrorResultBean errorResult = WeatherUtils.parseThrowable(exception);
        // The parsed error code is overwritten with a fixed code, so every report from this path
        // carries -801085, whatever the exception.
        errorResult.setErrorCode("-801085");
        // errorMsg joins the parsed message, ", img:" and the image URL; it is used both in the
        // log line and in the report.
        String errorMsg = StringUtils.concat(errorResult.getErrorMsg(), ", img:", imgUrl);
        // The log line repeats the report's context; an absent ad or request value prints as
        // "null".
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("slotId:" + getSourceName() + ", reqId:");
        BaseExpressAd ad = getAd();
        stringBuilder.append(ad != null ? ad.getRequestId() : null);
        stringBuilder.append(", adId:");
        BaseExpressAd ad2 = getAd();
        stringBuilder.append(ad2 != null ? ad2.getAdId() : null);
        stringBuilder.append(", tabTag:");
        AdsBindParam adRequest = getAdRequest();
        stringBuilder.append(adRequest != null ? adRequest.getTag() : null);
        stringBuilder.append(", secondTabTag:");
        AdsBindParam adRequest2 = getAdRequest();
        stringBuilder.append(adRequest2 != null ? adRequest2.getSecondTabTag() : null);
        stringBuilder.append(", adPosition:");
        AdsBindParam adRequest3 = getAdRequest();
        stringBuilder.append(adRequest3 != null ? adRequest3.getAdsPosition() : null);
        stringBuilder.append(", errorMsg:");
        stringBuilder.append(errorMsg);
        Logger2.error("AdsViewBigImgReportSecond", "onFailReport, tabTagInfo: " + stringBuilder.toString());
        String sourceName = getSourceName();
        // Unlike the log, the report gets empty strings instead of null for the slot name and for
        // every request field.
        if (sourceName == null) {
            sourceName = "";
        }
        String errorCode = errorResult.getErrorCode();
        AdsBindParam adRequest4 = getAdRequest();
        String tag;
        if (adRequest4 == null || (tag = adRequest4.getTag()) == null) {
            tag = "";
        }
        AdsBindParam adRequest5 = getAdRequest();
        String secondTabTag;
        if (adRequest5 == null || (secondTabTag = adRequest5.getSecondTabTag()) == null) {
            secondTabTag = "";
        }
        AdsBindParam adRequest6 = getAdRequest();
        String adsPosition;
        if (adRequest6 == null || (adsPosition = adRequest6.getAdsPosition()) == null) {
            adsPosition = "";
        }
        AdsBindParam adRequest7 = getAdRequest();
        String extraInfo;
        if (adRequest7 == null || (extraInfo = adRequest7.getExtraInfo()) == null) {
            extraInfo = "";
        }
        AnalyticsUtils.reportAdLoadError(sourceName, errorCode, errorMsg, tag, secondTabTag, adsPosition, extraInfo);
    }

    @Override // com.hihonor.android.totemweather.PictureTextAdHandler
    public final void onAdReady() {
        // Exposure uses the source label, like the click report, whereas the error report uses the
        // source name.
        String sourceLabel = getSourceLabel();
        BaseExpressAd ad = getAd();
        String extraInfo = null;
        String adId = ad != null ? ad.getAdId() : null;
        AdsBindParam adRequest = getAdRequest();
        String tag = adRequest != null ? adRequest.getTag() : null;
        AdsBindParam adRequest2 = getAdRequest();
        String secondTabTag = adRequest2 != null ? adRequest2.getSecondTabTag() : null;
        AdsBindParam adRequest3 = getAdRequest();
        String adsPosition = adRequest3 != null ? adRequest3.getAdsPosition() : null;
        BaseExpressAd ad2 = getAd();
        String requestId = ad2 != null ? ad2.getRequestId() : null;
        AdsBindParam adRequest4 = getAdRequest();
        if (adRequest4 != null) {
            extraInfo = adRequest4.getExtraInfo();
        }
        int adPosition = getAdPosition();
        BaseExpressAd ad3 = getAd();
        // A missing ad gives a promotion purpose of 0 here, while the click path skips reporting
        // entirely when there is no ad.
        AnalyticsUtils.reportAdExposure(sourceLabel, adId, tag, secondTabTag, adsPosition, requestId, extraInfo, adPosition, ad3 != null ? ad3.getPromotionPurpose() : 0, getTargetUrl());
    }

    /**
     * A click on one of the ad's views is reported like any other click: with its event type and text.
     */
    @Override // com.hihonor.android.totemweather.PictureTextAdHandler
    public final void reportClick(String type, String value) {
        onAdLoaded(type, value);
    }
}
