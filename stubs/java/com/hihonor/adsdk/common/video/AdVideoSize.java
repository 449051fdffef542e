// Stand-in for com.hihonor.adsdk.common.video.AdVideoSize of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.common.video;

/** Stand-in for AdVideoSize: only the members the app calls. */
public class AdVideoSize {
    private Object heightValue;
    private Object widthValue;
    public AdVideoSize(int a0, int a1) {
    }
    public Object getHeight() {
        return heightValue;
    }
    public Object getWidth() {
        return widthValue;
    }
}
