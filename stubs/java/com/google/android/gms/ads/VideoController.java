// Stand-in for com.google.android.gms.ads.VideoController of Google Mobile Ads, which the registries here do not serve; no network, no ads.
package com.google.android.gms.ads;

/** Controls an ad's video. No ad video plays here, so custom controls are never enabled. */
public class VideoController {
    /** Playback state while the video plays. */
    public static final int PLAYBACK_STATE_PLAYING = 1;

    /** Playback state while the video is paused. */
    public static final int PLAYBACK_STATE_PAUSED = 2;

    private VideoLifecycleCallbacks videoLifecycleCallbacks;

    private int playbackState;

    private boolean muted;

    public boolean isCustomControlsEnabled() {
        return false;
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        this.videoLifecycleCallbacks = callbacks;
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public boolean isMuted() {
        return muted;
    }

    /** Mutes or unmutes the video and tells the callbacks. */
    public void mute(boolean mute) {
        muted = mute;
        if (videoLifecycleCallbacks != null) {
            videoLifecycleCallbacks.onVideoMute(mute);
        }
    }

    public void play() {
        playbackState = PLAYBACK_STATE_PLAYING;
        if (videoLifecycleCallbacks != null) {
            videoLifecycleCallbacks.onVideoPlay();
        }
    }

    public void pause() {
        playbackState = PLAYBACK_STATE_PAUSED;
        if (videoLifecycleCallbacks != null) {
            videoLifecycleCallbacks.onVideoPause();
        }
    }

    /** Events of the ad's video; the app overrides the ones it needs. */
    public abstract static class VideoLifecycleCallbacks {
        public void onVideoStart() {
        }

        public void onVideoPlay() {
        }

        public void onVideoPause() {
        }

        public void onVideoMute(boolean muted) {
        }
    }
}
