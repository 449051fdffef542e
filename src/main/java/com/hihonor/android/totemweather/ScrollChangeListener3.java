/*
 * Scroll-change listener bound to one HnPictureTextPlayerView; on each scroll change it passes
 * that view to the static HnPictureTextPlayerView.c.
 */
package com.hihonor.android.totemweather;

import android.view.ViewTreeObserver;

import com.hihonor.adsdk.base.player.HnPictureTextPlayerView;

public final class ScrollChangeListener3 implements ViewTreeObserver.OnScrollChangedListener {
    public final int type;
    public final HnPictureTextPlayerView view;

    public ScrollChangeListener3(HnPictureTextPlayerView hnPictureTextPlayerView, int i) {
        this.type = i;
        this.view = hnPictureTextPlayerView;
    }

    @Override
    public final void onScrollChanged() {
        int i = this.type;
        HnPictureTextPlayerView hnPictureTextPlayerView = this.view;
        // Cases 0, 1 and default all make the same call, so the type value does not change what
        // happens.
        switch (i) {
            case 0:
                HnPictureTextPlayerView.c(hnPictureTextPlayerView);
                return;
            case 1:
                HnPictureTextPlayerView.c(hnPictureTextPlayerView);
                return;
            default:
                HnPictureTextPlayerView.c(hnPictureTextPlayerView);
                return;
        }
    }
}
