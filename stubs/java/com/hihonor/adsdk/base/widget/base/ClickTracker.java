// Stand-in for com.hihonor.adsdk.base.widget.base.ClickTracker of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.widget.base;

/** Stand-in for ClickTracker: only the members the app calls. */
public class ClickTracker {
    private com.hihonor.adsdk.base.api.BaseAd adValue;
    private long downTimeValue;
    private long upTimeValue;
    private int viewHeightValue;
    private int viewWidthValue;
    public void onShow() {
    }
    public void pause() {
    }
    public void reportClick() {
    }
    public void resume() {
    }
    public void setAd(com.hihonor.adsdk.base.api.BaseAd a0) {
        this.adValue = a0;
    }
    public ClickTracker setClickInfo(android.graphics.Point a0, android.graphics.Point a1, int a2, float a3, float a4, int a5, int a6) {
        return this;
    }
    public void setDownTime(long a0) {
        this.downTimeValue = a0;
    }
    public void setUpTime(long a0) {
        this.upTimeValue = a0;
    }
    public void setViewHeight(int a0) {
        this.viewHeightValue = a0;
    }
    public void setViewWidth(int a0) {
        this.viewWidthValue = a0;
    }
    public void trackExposure(android.widget.FrameLayout a0, int a1) {
    }
}
