// Stand-in for com.hihonor.adsdk.splash.view.BaseSplashAdView of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.splash.view;

/** Stand-in for BaseSplashAdView: only the members the app calls. */
public class BaseSplashAdView extends android.widget.FrameLayout {
    private com.hihonor.adsdk.base.widget.action.FireworkListener actionEventListenerValue;
    private com.hihonor.adsdk.base.api.BaseAd baseAdValue;
    private android.view.View logoAreaValue;
    private int logoResIdValue;
    private android.graphics.Bitmap logoViewValue;
    private int mediaCopyrightResIdValue;
    private String mediaCopyrightStringValue;
    private int mediaNameResIdValue;
    private String mediaNameStringValue;
    private com.hihonor.adsdk.base.api.splash.SplashRenderListener splashRenderListenerValue;
    public BaseSplashAdView(android.content.Context context) {
        super(context);
    }
    public BaseSplashAdView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
    public BaseSplashAdView(android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public static final Object PendingTask = null;
    public static void b(com.hihonor.adsdk.base.api.BaseAd a0, com.hihonor.adsdk.base.widget.base.CountdownView a1) {
    }
    public static void g(Object a0) {
    }
    protected int getLayoutId() {
        return 0;
    }
    protected boolean hasLeaveBlankSupport() {
        return false;
    }
    public static void i(boolean a0, android.animation.ObjectAnimator a1) {
    }
    protected void initExtraViews() {
    }
    protected void initView() {
    }
    protected void initViews() {
    }
    protected boolean isCoverFitXy() {
        return false;
    }
    public static void releaseAnimator(android.animation.ObjectAnimator a0) {
    }
    public static void runPosted(com.hihonor.adsdk.splash.view.BaseSplashAdView a0) {
    }
    public void setActionEventListener(com.hihonor.adsdk.base.widget.action.FireworkListener a0) {
        this.actionEventListenerValue = a0;
    }
    protected void setAdFlagText(com.hihonor.adsdk.base.api.BaseAd a0) {
    }
    public void setBaseAd(com.hihonor.adsdk.base.api.BaseAd a0) {
        this.baseAdValue = a0;
    }
    protected void setImageView(Object a0) {
    }
    public void setLogoArea(android.view.View a0) {
        this.logoAreaValue = a0;
    }
    public void setLogoAreaVisible(android.view.View a0, int a1) {
    }
    public void setLogoResId(int a0) {
        this.logoResIdValue = a0;
    }
    public void setLogoView(android.graphics.Bitmap a0) {
        this.logoViewValue = a0;
    }
    public void setMediaCopyrightResId(int a0) {
        this.mediaCopyrightResIdValue = a0;
    }
    public void setMediaCopyrightString(String a0) {
        this.mediaCopyrightStringValue = a0;
    }
    public void setMediaNameResId(int a0) {
        this.mediaNameResIdValue = a0;
    }
    public void setMediaNameString(String a0) {
        this.mediaNameStringValue = a0;
    }
    public void setSplashRenderListener(com.hihonor.adsdk.base.api.splash.SplashRenderListener a0) {
        this.splashRenderListenerValue = a0;
    }
    protected void setVideoPlayParam() {
    }
    protected void updateLeaveBlankVisibility() {
    }
    public static class PendingTask {
    }
}
