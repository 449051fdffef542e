// Stand-in for com.hihonor.adsdk.banner.api.BannerView of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.banner.api;

/** Stand-in for BannerView: only the members the app calls. */
public class BannerView extends android.widget.FrameLayout {
    public BannerView(android.content.Context context) {
        super(context);
    }
    public BannerView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
    public BannerView(android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public static void e(com.hihonor.adsdk.banner.api.BannerView a0) {
    }
}
