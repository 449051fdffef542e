// Stand-in for com.hihonor.adsdk.base.api.AdVideo of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.api;

import android.view.View;

import com.hihonor.adsdk.common.video.AdVideoSize;
import com.hihonor.adsdk.common.video.OnVideoPlayListener;

/**
 * Stand-in for AdVideo: only the members the app calls. It has no video to show, so it offers no
 * view and its player stays in the idle state (0); start, resume and replay are refused.
 */
public class AdVideo {
    private OnVideoPlayListener videoListener;

    private int playerState;

    public void releasePlayer() {
        videoListener = null;
    }

    /** No video view: there is no video to show. */
    public View getPureVideoView() {
        return null;
    }

    /** No video view of any size: there is no video to show. */
    public View getPureVideoView(AdVideoSize size) {
        return null;
    }

    public void setVideoListener(OnVideoPlayListener listener) {
        this.videoListener = listener;
    }

    public int getPlayerState() {
        return playerState;
    }

    /** Refused: reports a playback error to the listener. */
    public void start(boolean autoPlay) {
        refuse();
    }

    /** Refused: reports a playback error to the listener. */
    public void resume() {
        refuse();
    }

    /** Refused: reports a playback error to the listener. */
    public void replay() {
        refuse();
    }

    public void pause() {
        if (videoListener != null && playerState != 0) {
            videoListener.onVideoPause();
        }
    }

    private void refuse() {
        if (videoListener != null) {
            videoListener.onVideoError(-1, "no video");
        }
    }
}
