// Stand-in for com.hihonor.adsdk.common.video.cache.EngineFactory of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.common.video.cache;

/** Stand-in for EngineFactory: only the members the app calls. */
public class EngineFactory {
    public static com.hihonor.adsdk.common.video.cache.EngineHolder getEngine() {
        return null;
    }
}
