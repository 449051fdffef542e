/*
 * Turns ad lifecycle events for a picture-and-text ad into analytics reports for a load failure, a
 * show and a click. Each report gathers the slot name, the ad's request id, ad id and promotion
 * purpose, and the request's tab tag and position. It calls getAd and getAdRequest again for every
 * value and substitutes null or 0 when either is missing. Clicks from reportClick go through the
 * same path as onAdLoaded.
 */
package com.hihonor.android.totemweather;

import com.hihonor.adsdk.base.api.BaseExpressAd;
import com.hihonor.android.totemweather.datamodel.data.ErrorResultBean;

public final class BigImgAdReport extends PictureTextAdHandler {
    @Override
    public final void onAdError(Exception exception, String imgUrl) {
        Preconditions.checkParameterNotNull(imgUrl, "imgUrl");
        // The parsed error keeps its message, but its code is replaced with a fixed failure code
        // before both the log line and the report read it back.
        ErrorResultBean errorResult = WeatherUtils.parseThrowable(exception);
        errorResult.setErrorCode("-801085");
        String errorMsg = StringUtils.concat(errorResult.getErrorMsg(), ", img:", imgUrl);
        // The builder collects every identifier for the log line only; the analytics call below
        // takes the values separately.
        StringBuilder builder = new StringBuilder();
        StringBuilder tabTagInfo = builder.append("slotId:" + this.getSourceName());
        BaseExpressAd expressAd = this.getAd();
        tabTagInfo = tabTagInfo.append(", reqId:" + (expressAd == null ? null : expressAd.getRequestId()));
        BaseExpressAd expressAdForId = this.getAd();
        tabTagInfo = tabTagInfo.append(", adId:" + (expressAdForId == null ? null : expressAdForId.getAdId()));
        AdsBindParam adInfo = this.getAdRequest();
        tabTagInfo = tabTagInfo.append(", tabTag:" + (adInfo == null ? null : adInfo.getTag()));
        adInfo = this.getAdRequest();
        tabTagInfo = tabTagInfo.append(", secondTabTag:" + (adInfo == null ? null : adInfo.getSecondTabTag()));
        adInfo = this.getAdRequest();
        tabTagInfo = tabTagInfo.append(", adPosition:" + (adInfo == null ? null : adInfo.getAdsPosition()));
        Logger2.error("AdsViewBigImgReportHome", "onFailReport, tabTagInfo: " + tabTagInfo + ", errorMsg:" + errorMsg);
        String slotId = this.getSourceName();
        // A null slot name is reported as an empty string rather than null.
        if (slotId == null) {
            slotId = "";
        }

        String errorCode = errorResult.getErrorCode();
        adInfo = this.getAdRequest();
        String tabTag = adInfo == null ? null : adInfo.getTag();
        if (tabTag == null) {
            tabTag = "";
        }
        // The tab tag becomes an int through AppUtils.stringToInt with 0 as its first argument,
        // after a null tag has been turned into an empty string; the ad position is passed on
        // unchanged even when null.
        int tabTagValue = AppUtils.stringToInt(0, tabTag);
        adInfo = this.getAdRequest();
        String adPosition = null;
        if (adInfo != null) {
            adPosition = adInfo.getAdsPosition();
        }

        AnalyticsUtils.reportAdLoadFailure(tabTagValue, slotId, AppUtils.stringToInt(0, adPosition), errorCode, errorMsg);
    }

    @Override
    public final void onAdLoaded(String btnEvent, String btnText) {
        Preconditions.checkParameterNotNull(btnEvent, "btnEvent");
        Preconditions.checkParameterNotNull(btnText, "btnText");
        String scene = this.getSourceName();
        BaseExpressAd expressAd = this.getAd();
        String adId = expressAd == null ? null : expressAd.getAdId();
        AdsBindParam adInfo = this.getAdRequest();
        // Click reports carry the button event and text as given, plus the target URL as extra
        // information.
        int tabTag = AppUtils.stringToInt(0, adInfo == null ? null : adInfo.getTag());
        adInfo = this.getAdRequest();
        String adPosition = null;
        if (adInfo != null) {
            adPosition = adInfo.getAdsPosition();
        }

        int position = AppUtils.stringToInt(0, adPosition);
        expressAd = this.getAd();
        String requestId = expressAd == null ? null : expressAd.getRequestId();
        expressAd = this.getAd();
        // With no ad, the promotion purpose is reported as 0.
        int promotionPurpose = expressAd == null ? 0 : expressAd.getPromotionPurpose();
        String extraInfo = this.getTargetUrl();
        AnalyticsUtils.reportAdClickEvent(scene, adId, btnEvent, requestId, extraInfo, tabTag, position, promotionPurpose, btnText);
    }

    @Override
    public final void onAdReady() {
        String scene = this.getSourceName();
        BaseExpressAd expressAd = this.getAd();
        String adId = expressAd == null ? null : expressAd.getAdId();
        // Starts at 0 and stays so when there is no ad, matching the click path.
        int promotionPurpose = 0;
        AdsBindParam adInfo = this.getAdRequest();
        int tabTag = AppUtils.stringToInt(0, adInfo == null ? null : adInfo.getTag());
        adInfo = this.getAdRequest();
        String adPosition = null;
        if (adInfo != null) {
            adPosition = adInfo.getAdsPosition();
        }

        int position = AppUtils.stringToInt(0, adPosition);
        expressAd = this.getAd();
        String requestId = expressAd == null ? null : expressAd.getRequestId();
        expressAd = this.getAd();
        if (expressAd != null) {
            promotionPurpose = expressAd.getPromotionPurpose();
        }

        String extraInfo = this.getTargetUrl();
        // Unlike the click report, the show report carries no button event or text.
        AnalyticsUtils.reportAdShowEvent(tabTag, position, promotionPurpose, scene, adId, requestId, extraInfo);
    }

    /**
     * Any other click, such as "btn" with the button text or "others": the same click report as
     * onAdLoaded.
     */
    @Override
    public final void reportClick(String type, String value) {
        onAdLoaded(type, value);
    }
}
