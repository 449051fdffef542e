// Stand-in for com.hihonor.adsdk.interstitial.InterstitialAdView of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.interstitial;

/** Stand-in for InterstitialAdView: only the members the app calls. */
public class InterstitialAdView extends android.widget.FrameLayout {
    public InterstitialAdView(android.content.Context context) {
        super(context);
    }
    public InterstitialAdView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
    public InterstitialAdView(android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
