// Stand-in for com.hihonor.adsdk.base.player.HnInterstitialPlayerView of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.player;

/** Stand-in for HnInterstitialPlayerView: only the members the app calls. */
public class HnInterstitialPlayerView extends com.hihonor.adsdk.base.player.HnBasePlayerView {
    public HnInterstitialPlayerView(android.content.Context context) {
        super(context);
    }
    public HnInterstitialPlayerView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
    public HnInterstitialPlayerView(android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public static void c(int a0, com.hihonor.adsdk.base.widget.RadiusFrameLayout a1) {
    }
    public static void d(int a0, com.hihonor.adsdk.base.widget.RadiusFrameLayout a1) {
    }
    public static void e(int a0, com.hihonor.adsdk.base.widget.RadiusFrameLayout a1) {
    }
}
