package com.hihonor.android.totemweather;

import android.content.Context;

import com.hihonor.framework.network.grs.GrsApiManager;
import com.hihonor.framework.network.grs.GrsBaseInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's local GRS configuration, one per package name: the addresses a service has when the
 * GRS server gives none.
 */
public final class GrsLocalConfig {
    private static final Map<String, GrsLocalConfig> INSTANCES = new HashMap<>();

    private final GrsApiManager apiManager = new GrsApiManager();

    private GrsLocalConfig() {
    }

    public static synchronized GrsLocalConfig getInstance(String packageName, GrsBaseInfo grsBaseInfo) {
        GrsLocalConfig config = INSTANCES.get(packageName);
        if (config == null) {
            config = new GrsLocalConfig();
            INSTANCES.put(packageName, config);
        }
        return config;
    }

    /**
     * The local address of serviceName under key; "" when the configuration has none.
     */
    public String queryUrl(Context context, GrsCacheManager cacheManager, GrsBaseInfo grsBaseInfo, String serviceName, String key) {
        return apiManager.synGetGrsUrl(serviceName, key, context);
    }

    /**
     * All local addresses of serviceName by key; empty when the configuration has none.
     */
    public Map<String, String> queryUrls(Context context, GrsBaseInfo grsBaseInfo, GrsCacheManager cacheManager, String serviceName) {
        return apiManager.synGetGrsUrls(serviceName, context);
    }
}
