// Stand-in for com.hihonor.adsdk.base.api.AdVideo of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.api;

/** Stand-in for AdVideo: only the members the app calls. */
public class AdVideo {
    public void releasePlayer() {
    }
}
