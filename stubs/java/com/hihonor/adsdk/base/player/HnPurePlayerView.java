// Stand-in for com.hihonor.adsdk.base.player.HnPurePlayerView of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.player;

/** Stand-in for HnPurePlayerView: only the members the app calls. */
public class HnPurePlayerView extends com.hihonor.adsdk.base.player.HnBasePlayerView {
    public HnPurePlayerView(android.content.Context context) {
        super(context);
    }
    public HnPurePlayerView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
    public HnPurePlayerView(android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public static void c(com.hihonor.adsdk.base.player.HnPurePlayerView a0, com.hihonor.adsdk.base.widget.RadiusFrameLayout a1) {
    }
}
