// Stand-in for com.hihonor.adsdk.base.api.splash.SplashRenderListener of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.api.splash;

/** Stand-in for SplashRenderListener: only the members the app calls. */
public interface SplashRenderListener {
}
