// Stand-in for com.hihonor.adsdk.common.video.cache.EngineHolder of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.common.video.cache;

/** Stand-in for EngineHolder: only the members the app calls. */
public class EngineHolder {
    public String getProxyUrl(android.app.Activity a0, String a1) {
        return null;
    }
    public boolean isFullyCached(android.app.Activity a0, String a1) {
        return false;
    }
    public boolean needPlayOnline(android.app.Activity a0, String a1, String a2) {
        return false;
    }
}
