/*
 * Holds the state of one picture-text express ad, namely its bind request, ad object, target URL,
 * source name and position, and leaves the load, error, ready and click callbacks to subclasses,
 * which define how those events are handled.
 */
package com.hihonor.android.totemweather;

import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;

public abstract class PictureTextAdHandler {

    private AdsBindParam adRequest;

    private PictureTextExpressAd ad;

    /**
     * Starts as an empty string rather than null, so the getter returns "" until a value is set;
     * sourceName behaves the same way.
     */
    private String targetUrl = "";

    private String sourceName = "";

    /**
     * Defaults to 0 until setAdPosition is called.
     */
    private int adPosition;

    public abstract void onAdLoaded(String model, String sourceName);

    public abstract void onAdError(Exception expressException, String errorMessage);

    public abstract void onAdReady();

    /**
     * A click on the ad's views: type "btn" with the button text, or "others"/"others" for any
     * other area.
     */
    public abstract void reportClick(String type, String value);

    public final AdsBindParam getAdRequest() {
        return adRequest;
    }

    public final void setAdRequest(AdsBindParam adRequest) {
        this.adRequest = adRequest;
    }

    public final PictureTextExpressAd getAd() {
        return ad;
    }

    public final void setAd(PictureTextExpressAd ad) {
        this.ad = ad;
    }

    public final String getTargetUrl() {
        return targetUrl;
    }

    public final void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public final String getSourceName() {
        return sourceName;
    }

    public final void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    /**
     * Returns the same sourceName field as getSourceName; there is no separate label field.
     */
    public final String getSourceLabel() {
        return sourceName;
    }

    public final int getAdPosition() {
        return adPosition;
    }

    public final void setAdPosition(int adPosition) {
        this.adPosition = adPosition;
    }
}
