// Stand-in for com.hihonor.adsdk.base.player.HnPictureTextPlayerView of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.player;

/** Stand-in for HnPictureTextPlayerView: only the members the app calls. */
public class HnPictureTextPlayerView extends com.hihonor.adsdk.base.player.HnBasePlayerView {
    public HnPictureTextPlayerView(android.content.Context context) {
        super(context);
    }
    public HnPictureTextPlayerView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
    public HnPictureTextPlayerView(android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public static void c(com.hihonor.adsdk.base.player.HnPictureTextPlayerView a0) {
    }
    public static void d(com.hihonor.adsdk.base.player.HnPictureTextPlayerView a0, com.hihonor.adsdk.base.widget.RadiusFrameLayout a1) {
    }
}
