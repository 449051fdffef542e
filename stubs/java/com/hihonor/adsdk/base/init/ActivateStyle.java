// Stand-in for com.hihonor.adsdk.base.init.ActivateStyle of the ad SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.init;

/** How an app installed from an ad is activated. */
public enum ActivateStyle {
    DISMISS_DIALOG
}
