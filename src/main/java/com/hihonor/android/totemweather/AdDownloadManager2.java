package com.hihonor.android.totemweather;

import android.content.Context;

import com.hihonor.privacy.ams.SdkInitializer;
import com.hihonor.privacy.ams.android.cache.MmkvCacheStrategy;
import com.hihonor.privacy.ams.client.strategy.AgwRequestStrategy;

/**
 * Sets up the agreement SDK for the offline signing helpers (initAmsSdk), the same way the agreement
 * logic does: the device's country, the given request strategy and the multi-process store.
 */
public final class AdDownloadManager2 {
    private static final String TAG = "AmsSdkInit";

    private static final AdDownloadManager2 INSTANCE = new AdDownloadManager2();

    private AdDownloadManager2() {
    }

    public static AdDownloadManager2 getInstance() {
        return INSTANCE;
    }

    /**
     * Initialises the SDK; a missing context or strategy throws AmsSdkException. The SDK's set-up
     * takes no app secret: its requests carry the strategy's app id.
     */
    public void initialize(Context context, String appSecret, AgwRequestStrategy strategy) {
        Logger2.info(TAG, "initialize ams sdk");
        SdkInitializer.b(context, WeatherSettings.getCountryCode(), strategy, new MmkvCacheStrategy(true));
    }
}
