// Stand-in for com.hihonor.adsdk.common.video.cache.EngineHolder of the ad SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.common.video.cache;

import android.app.Activity;

/**
 * The SDK's video cache. The stand-in caches nothing: a video plays from its own URL, is never fully
 * cached and so always plays online.
 */
public class EngineHolder {
    public String getProxyUrl(Activity activity, String url) {
        return url;
    }

    public boolean isFullyCached(Activity activity, String url) {
        return false;
    }

    public boolean needPlayOnline(Activity activity, String url, String playUrl) {
        return true;
    }
}
