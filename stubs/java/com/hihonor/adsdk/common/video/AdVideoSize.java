// Stand-in for com.hihonor.adsdk.common.video.AdVideoSize of the ad SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.common.video;

/** Width and height of an ad video, in pixels. */
public final class AdVideoSize {
    private final int width;

    private final int height;

    public AdVideoSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
