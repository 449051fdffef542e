// Stand-in for com.hihonor.adsdk.common.video.OnVideoPlayListener of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.common.video;

/** Stand-in for OnVideoPlayListener: only the members the app calls. */
public interface OnVideoPlayListener {
    void onProgressUpdate(long a0, long a1, long a2);
    void onVideoBuffering(boolean a0);
    void onVideoEnd();
    void onVideoError(int a0, String a1);
    void onVideoMute(boolean a0);
    void onVideoPause();
    void onVideoPrepare();
    void onVideoPrepared();
    void onVideoResume();
    void onVideoSizeChange(com.hihonor.adsdk.common.video.AdVideoSize a0);
    void onVideoStart();
}
