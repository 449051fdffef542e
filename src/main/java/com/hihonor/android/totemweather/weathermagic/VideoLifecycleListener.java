/*
 * Mirrors the ad video's mute state into CustomControlsView. On start the state is read from the
 * controller, and on each mute change the callback's value is used; both paths push the same value
 * to the view's muted flag and to its icon.
 */
package com.hihonor.android.totemweather.weathermagic;

import com.google.android.gms.ads.VideoController;

/**
 * Video callbacks of {@link CustomControlsView}: keeps the muted flag and the mute icon in step
 * with the video.
 */
final class VideoLifecycleListener extends VideoController.VideoLifecycleCallbacks {
    private final CustomControlsView controlsView;

    private final VideoController videoController;

    VideoLifecycleListener(CustomControlsView controlsView, VideoController videoController) {
        this.controlsView = controlsView;
        this.videoController = videoController;
    }

    @Override
    public void onVideoStart() {
        // No mute callback has arrived when the video starts, so the initial state has to be read
        // from the controller.
        CustomControlsView.setMuted(controlsView, videoController.isMuted());
        CustomControlsView.updateMuteIcon(controlsView, videoController.isMuted());
    }

    @Override
    public void onVideoMute(boolean muted) {
        // The value passed in is used directly rather than rereading the controller.
        CustomControlsView.setMuted(controlsView, muted);
        CustomControlsView.updateMuteIcon(controlsView, muted);
    }
}
