/*
 * Video splash view that never uses the leave-blank layout and decides on each display-mode update
 * whether to expand the video. It expands only when isBigFoldingScreenFull() is true and the ad's
 * video passes HnSplashPlayerView validation. In every other case it falls back to the normal
 * display mode.
 */
package com.hihonor.adsdk.splash.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.base.bean.Video;
import com.hihonor.adsdk.base.k.d;
import com.hihonor.adsdk.base.player.HnSplashPlayerView;
import com.hihonor.adsdk.common.b.b;

public class FoldVideoView extends VerticalVideoView {

    private static final String LOG_TAG = "FoldVideoView";

    public FoldVideoView(Context context) {
        super(context);
    }

    public FoldVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FoldVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void updateDisplayMode() {
        // The parent runs first, and expandDisplay is then always overwritten below, so the
        // parent's value for that flag never survives this override.
        super.updateDisplayMode();
        Video video = d.hnadsh(ad);
        // Both checks must pass: for example, a full big folding screen with a video that fails
        // validation still takes the normal branch.
        if (isBigFoldingScreenFull() && HnSplashPlayerView.validationVideo(video)) {
            expandDisplay = true;
            b.hnadsc(LOG_TAG, "displayMode: expand asset big folding screen full or pad");
        } else {
            expandDisplay = false;
            b.hnadsc(LOG_TAG, "displayMode: normal asset,isBigFoldingScreenFull is " + isBigFoldingScreenFull());
        }
    }

    @Override
    protected boolean isLeaveBlankLayout() {
        // Always false, so this view never switches to the leave-blank layout, whatever the
        // creative template id.
        return false;
    }
}
