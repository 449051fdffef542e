// Stand-in for com.hihonor.adsdk.common.video.cache.EngineHolder of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.common.video.cache;

/** Stand-in for EngineHolder: only the members the app calls. */
public class EngineHolder {
}
