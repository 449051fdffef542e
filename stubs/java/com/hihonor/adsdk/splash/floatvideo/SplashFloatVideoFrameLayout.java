// Stand-in for com.hihonor.adsdk.splash.floatvideo.SplashFloatVideoFrameLayout of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.splash.floatvideo;

/** Stand-in for SplashFloatVideoFrameLayout: only the members the app calls. */
public class SplashFloatVideoFrameLayout extends android.widget.FrameLayout {
    private com.hihonor.adsdk.base.api.BaseAd baseAdValue;
    private FireworkListener onTriggerClickListenerValue;
    public SplashFloatVideoFrameLayout(android.content.Context context) {
        super(context);
    }
    public SplashFloatVideoFrameLayout(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
    public SplashFloatVideoFrameLayout(android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public void setBaseAd(com.hihonor.adsdk.base.api.BaseAd a0) {
        this.baseAdValue = a0;
    }
    public void setOnTriggerClickListener(FireworkListener a0) {
        this.onTriggerClickListenerValue = a0;
    }
    /** Told when the user taps the floating video. */
    public interface FireworkListener {
        void onTriggerClick();
    }
}
