// Stand-in for com.hihonor.adsdk.splash.view.HorizontalVideoView of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.splash.view;

/** Stand-in for HorizontalVideoView: only the members the app calls. */
public class HorizontalVideoView extends com.hihonor.adsdk.splash.view.BaseSplashAdView {
    public HorizontalVideoView(android.content.Context context) {
        super(context);
    }
    public HorizontalVideoView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
    public HorizontalVideoView(android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    protected boolean isImageOnly() {
        return false;
    }
}
