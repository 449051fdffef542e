// Stand-in for com.hihonor.adsdk.common.video.VideoPreloader of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.common.video;

/** Stand-in for VideoPreloader: only the members the app calls. */
public class VideoPreloader {
    private static com.hihonor.adsdk.common.video.VideoPreloader instance;
    public static synchronized com.hihonor.adsdk.common.video.VideoPreloader getInstance() {
        if (instance == null) {
            instance = new com.hihonor.adsdk.common.video.VideoPreloader();
        }
        return instance;
    }
    public Object preConnect(Object a0, Object a1) {
        return null;
    }
}
