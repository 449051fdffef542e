// Stand-in for com.hihonor.adsdk.common.video.OnVideoPlayListener of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.common.video;

/** Events of an ad video player; each has an empty default, the app overrides the ones it needs. */
public interface OnVideoPlayListener {
    default void onProgressUpdate(long a0, long a1, long a2) {
    }

    default void onVideoBuffering(boolean a0) {
    }

    default void onVideoEnd() {
    }

    default void onVideoError(int a0, String a1) {
    }

    default void onVideoMute(boolean a0) {
    }

    default void onVideoPause() {
    }

    default void onVideoPrepare() {
    }

    default void onVideoPrepared() {
    }

    default void onVideoResume() {
    }

    default void onVideoSizeChange(com.hihonor.adsdk.common.video.AdVideoSize a0) {
    }

    default void onVideoStart() {
    }

}
