/*
 * Toggles an ad video between playing and paused from one button: each click reads the
 * controller's current playback state and either pauses or plays.
 */
package com.hihonor.android.totemweather.weathermagic;

import android.view.View;

import com.google.android.gms.ads.VideoController;

/**
 * Play button of {@link CustomControlsView}: pauses a playing video and plays any other.
 */
final class PlayClickListener implements View.OnClickListener {
    private final CustomControlsView controlsView;

    private final VideoController videoController;

    PlayClickListener(CustomControlsView controlsView, VideoController videoController) {
        this.controlsView = controlsView;
        this.videoController = videoController;
    }

    @Override
    public void onClick(View view) {
        // Only the playing state leads to pause; paused, ended or any other state falls through to
        // play, so the same button both starts and resumes the video.
        if (videoController.getPlaybackState() == VideoController.PLAYBACK_STATE_PLAYING) {
            videoController.pause();
        } else {
            videoController.play();
        }
    }
}
