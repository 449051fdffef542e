// Stand-in for com.hihonor.gamecenter.attributionsdk.base.glide.GlideLoadBuild of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.gamecenter.attributionsdk.base.glide;

/** Stand-in for GlideLoadBuild: only the members the app calls. */
public class GlideLoadBuild {
    public static class Builder {
    }
}
