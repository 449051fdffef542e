/*
 * Adapts a player view to the callback interface g. It stores the view and a type code, and when
 * hnadsa receives an object it casts that object to RadiusFrameLayout. It then passes the view and
 * the layout to static method d of HnPictureTextPlayerView or static method c of HnPurePlayerView,
 * chosen by the type.
 */
package com.hihonor.android.totemweather;

import com.hihonor.adsdk.base.player.HnBasePlayerView;
import com.hihonor.adsdk.base.player.HnPictureTextPlayerView;
import com.hihonor.adsdk.base.player.HnPurePlayerView;
import com.hihonor.adsdk.base.widget.RadiusFrameLayout;

public final class PlayerCallback implements com.hihonor.adsdk.common.e.g {

    // 0: picture-text player view, otherwise pure player view
    public final int viewType;
    public final HnBasePlayerView playerView;

    public PlayerCallback(HnBasePlayerView hnBasePlayerView, int i) {
        this.viewType = i;
        this.playerView = hnBasePlayerView;
    }

    @Override
    public final void hnadsa(Object obj) {
        // Any type other than 0 takes the pure-player branch, so the stored view must then be an
        // HnPurePlayerView or the cast throws ClassCastException; obj must always be a
        // RadiusFrameLayout.
        switch (this.viewType) {
            case 0:
                HnPictureTextPlayerView.d((HnPictureTextPlayerView) this.playerView, (RadiusFrameLayout) obj);
                return;
            default:
                HnPurePlayerView.c((HnPurePlayerView) this.playerView, (RadiusFrameLayout) obj);
                return;
        }
    }
}
