package com.hihonor.android.totemweather.weathermagic;

import android.view.View;

import com.google.android.gms.ads.VideoController;

/**
 * Mute button of {@link CustomControlsView}: flips the video's mute state; the icon follows
 * through the controller's onVideoMute callback.
 */
final class MuteClickListener implements View.OnClickListener {
    private final VideoController videoController;

    MuteClickListener(VideoController videoController) {
        this.videoController = videoController;
    }

    @Override
    public void onClick(View view) {
        videoController.mute(!videoController.isMuted());
    }
}
