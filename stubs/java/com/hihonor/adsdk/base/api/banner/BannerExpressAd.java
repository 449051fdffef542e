// Stand-in for com.hihonor.adsdk.base.api.banner.BannerExpressAd of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.api.banner;

/** Stand-in for BannerExpressAd: only the members the app calls. */
public interface BannerExpressAd extends com.hihonor.adsdk.base.api.BaseExpressAd {
}
