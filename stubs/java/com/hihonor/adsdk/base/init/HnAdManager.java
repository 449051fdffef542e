// Stand-in for com.hihonor.adsdk.base.init.HnAdManager of the ad SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.init;

/** Holds the SDK-wide settings the app makes after init, such as the app-activation strategy. */
public final class HnAdManager {
    private ActivateStyle activateStyle;

    private int activateDelay;

    /** Sets how an installed app from an ad is activated; the stand-in installs nothing, so it is only kept. */
    public synchronized void setAppActivateStrategy(ActivateStyle style, int delay) {
        this.activateStyle = style;
        this.activateDelay = delay;
    }

    /** Receives the number of ads a slot has cached. */
    public interface QueryAdCountListener {
        void onGetAdCount(int count);
    }
}
