// Stand-in for com.hihonor.adsdk.splash.view.VerticalVideoView of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.splash.view;

/** Stand-in for VerticalVideoView: only the members the app calls. */
public class VerticalVideoView extends com.hihonor.adsdk.splash.view.BaseSplashAdView {
    public VerticalVideoView(android.content.Context context) {
        super(context);
    }
    public VerticalVideoView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
    public VerticalVideoView(android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    protected boolean isLeaveBlankLayout() {
        return false;
    }
    protected void updateDisplayMode() {
    }
}
