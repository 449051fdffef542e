// Stand-in for com.hihonor.adsdk.base.net.glide.GlideLoadBuild of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.net.glide;

/** Stand-in for GlideLoadBuild: only the members the app calls. */
public class GlideLoadBuild {
    public void loadImage() {
    }
    public static class Builder {
    }
}
