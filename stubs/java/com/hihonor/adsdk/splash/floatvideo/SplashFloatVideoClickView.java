// Stand-in for com.hihonor.adsdk.splash.floatvideo.SplashFloatVideoClickView of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.splash.floatvideo;

/** Stand-in for SplashFloatVideoClickView: only the members the app calls. */
public class SplashFloatVideoClickView extends android.view.View {
    private com.hihonor.adsdk.base.api.BaseAd baseAdValue;
    public SplashFloatVideoClickView(android.content.Context context) {
        super(context);
    }
    public SplashFloatVideoClickView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
    public SplashFloatVideoClickView(android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public void setBaseAd(com.hihonor.adsdk.base.api.BaseAd a0) {
        this.baseAdValue = a0;
    }
}
