// Stand-in for com.hihonor.adsdk.base.api.splash.SplashExpressAd of the ad SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.api.splash;

import com.hihonor.adsdk.base.api.BaseExpressAd;

/** A loaded splash ad. */
public interface SplashExpressAd extends BaseExpressAd {
    boolean isCachedData();

    void setMediaCopyrightString(String copyright);

    void setLogoResId(int logoResId);

    void setMediaNameString(String mediaName);

    void release();
}
