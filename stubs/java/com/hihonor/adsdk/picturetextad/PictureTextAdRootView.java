// Stand-in for com.hihonor.adsdk.picturetextad.PictureTextAdRootView of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.picturetextad;

/** Stand-in for PictureTextAdRootView: only the members the app calls. */
public class PictureTextAdRootView extends android.widget.FrameLayout {
    private com.hihonor.adsdk.base.api.feed.PictureTextExpressAd adValue;
    public PictureTextAdRootView(android.content.Context context) {
        super(context);
    }
    public PictureTextAdRootView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
    public PictureTextAdRootView(android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public void setAd(com.hihonor.adsdk.base.api.feed.PictureTextExpressAd a0) {
        this.adValue = a0;
    }
}
