// Stand-in for com.hihonor.adsdk.common.video.OnVideoStatusChangeListener of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.common.video;

/** Stand-in for OnVideoStatusChangeListener: the player's status callbacks. */
public interface OnVideoStatusChangeListener {
    void onProgressUpdate(long position, long bufferedPosition, long duration);

    void onVideoBuffering(boolean isBuffering);

    void onVideoEnd();

    void onVideoError(int errorCode, String errorMsg, int errorType);

    void onVideoMute(boolean isMute);

    void onVideoPause();

    void onVideoPrepare();

    void onVideoPrepared(long prepareTime, long totalStartTime, int tcpStatus);

    void onVideoResume();

    void onVideoSizeChange(AdVideoSize videoSize);

    void onVideoStart();
}
