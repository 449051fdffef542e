// Stand-in for the agreement SDK's setup entry (com.hihonor.privacy.ams.SdkInitializer); b, d, e are the names the files call.
package com.hihonor.privacy.ams;

import android.content.Context;
import android.util.Log;

import com.hihonor.privacy.ams.android.cache.CacheStrategy;
import com.hihonor.privacy.ams.android.cache.CacheStrategyFactory;
import com.hihonor.privacy.ams.client.strategy.RequestStrategy;
import com.hihonor.privacy.ams.common.exception.AmsSdkException;
import com.hihonor.privacy.ams.config.AppConfig;

/**
 * Agreement SDK setup: settings, country, request strategy and the on-device store of the
 * agreement state.
 */
public final class SdkInitializer {
    private static final String TAG = "AmsSdkInitializer";

    private static volatile AppConfig appConfig = new AppConfig();

    private static volatile boolean debugLog;

    private static volatile boolean initialized;

    private static volatile RequestStrategy requestStrategy;

    private SdkInitializer() {
    }

    /**
     * Sets up the SDK for context and country: the request strategy is initialised and the store
     * opened in the app's storage. Throws when context, strategy or store is missing.
     */
    public static void b(Context context, String countryCode, RequestStrategy strategy, CacheStrategy cache) {
        if (context == null || strategy == null || cache == null) {
            throw new AmsSdkException("ams sdk init: context, request strategy and cache are required");
        }
        strategy.init();
        requestStrategy = strategy;
        CacheStrategyFactory.setStrategy(context, cache);
        initialized = true;
        if (debugLog) {
            Log.d(TAG, "initialized for country " + countryCode);
        }
    }

    /**
     * Sets the SDK's settings.
     */
    public static void d(AppConfig config) {
        appConfig = config;
    }

    /**
     * Applies the debug switch of the settings to the SDK's log.
     */
    public static void e() {
        debugLog = appConfig.isDebugEnabled();
    }

    public static AppConfig getAppConfig() {
        return appConfig;
    }

    /**
     * The request strategy given to b (base URL and common headers), null before set-up.
     */
    public static RequestStrategy getRequestStrategy() {
        return requestStrategy;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
