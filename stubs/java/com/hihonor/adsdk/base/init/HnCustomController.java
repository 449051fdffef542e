// Stand-in for com.hihonor.adsdk.base.init.HnCustomController of the ad SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.init;

/** The app's answers to what the SDK may read; the app overrides each of them. */
public abstract class HnCustomController {
    public abstract boolean isCanUseLocation();

    public abstract boolean isCanGetAllPackages();
}
