// Stand-in for com.hihonor.adsdk.base.player.HnBasePlayerView of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.player;

/** Stand-in for HnBasePlayerView: only the members the app calls. */
public class HnBasePlayerView extends android.widget.FrameLayout {
    public HnBasePlayerView(android.content.Context context) {
        super(context);
    }
    public HnBasePlayerView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
    public HnBasePlayerView(android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public static void a(com.hihonor.adsdk.base.player.HnBasePlayerView a0, Object a1, com.hihonor.adsdk.base.widget.RadiusFrameLayout a2) {
    }
    public static void b(com.hihonor.adsdk.base.player.HnBasePlayerView a0, String a1, String a2) {
    }
}
