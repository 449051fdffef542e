// Stand-in for com.hihonor.adsdk.common.engine.EngineHolder of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.common.engine;

/** Stand-in for EngineHolder: only the members the app calls. */
public class EngineHolder {
    /** The first image address of the list, or null when there is none. */
    public static String getImageUrl(java.util.List<String> images) {
        return images == null || images.isEmpty() ? null : images.get(0);
    }
}
