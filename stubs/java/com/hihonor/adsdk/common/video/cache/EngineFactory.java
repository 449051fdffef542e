// Stand-in for com.hihonor.adsdk.common.video.cache.EngineFactory of the ad SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.common.video.cache;

/** Hands out the SDK's one video cache engine. */
public final class EngineFactory {
    private static final EngineHolder ENGINE = new EngineHolder();

    private EngineFactory() {
    }

    public static EngineHolder getEngine() {
        return ENGINE;
    }
}
