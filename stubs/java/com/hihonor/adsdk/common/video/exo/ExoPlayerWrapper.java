// Stand-in for com.hihonor.adsdk.common.video.exo.ExoPlayerWrapper of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.common.video.exo;

/** Stand-in for ExoPlayerWrapper: only the members the app calls. */
public class ExoPlayerWrapper {
    public static void dispatchEvent(com.hihonor.adsdk.common.video.exo.ExoPlayerWrapper a0, int a1, String a2, int a3) {
    }
}
