// Stand-in for com.hihonor.adsdk.base.HnAds of the ad SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base;

import android.content.Context;

import com.hihonor.adsdk.base.init.HnAdConfig;
import com.hihonor.adsdk.base.init.HnAdManager;

/** Entry point of the ad SDK: initialised once with the app's context and configuration. */
public final class HnAds {
    private static final HnAds INSTANCE = new HnAds();

    private final HnAdManager adManager = new HnAdManager();

    private Context context;

    private HnAdConfig config;

    private HnAds() {
    }

    public static HnAds get() {
        return INSTANCE;
    }

    /** Keeps the application context and the configuration; later loads need it. */
    public synchronized void init(Context context, HnAdConfig config) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.config = config;
    }

    public synchronized boolean isInitialized() {
        return context != null && config != null;
    }

    public synchronized Context getContext() {
        return context;
    }

    public HnAdManager getAdManager() {
        return adManager;
    }
}
