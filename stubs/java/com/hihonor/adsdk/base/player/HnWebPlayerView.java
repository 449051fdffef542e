// Stand-in for com.hihonor.adsdk.base.player.HnWebPlayerView of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.player;

/** Stand-in for HnWebPlayerView: only the members the app calls. */
public class HnWebPlayerView extends com.hihonor.adsdk.base.player.HnBasePlayerView {
    public HnWebPlayerView(android.content.Context context) {
        super(context);
    }
    public HnWebPlayerView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
    public HnWebPlayerView(android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public interface a {
    }
}
