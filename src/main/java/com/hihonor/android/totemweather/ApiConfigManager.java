package com.hihonor.android.totemweather;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.android.totemweather.entity.ApiInfo;

import java.util.List;

/**
 * Vendor list for the city search. A supplier switch recorded after a link error
 * (need_switch_supplier, supplier_keys) makes the next list start at the remembered supplier,
 * as the weather request does; a failed list may ask the cloud for a new one once a minute.
 */
public final class ApiConfigManager {
    private static final String TAG = "ApiConfigManager";

    private static final long CLOUD_RETRY_INTERVAL = 60 * 1000L;

    private static final long DEFAULT_VALID_SECONDS = 86400L;

    private static volatile String downgradeKey;

    private static long lastCloudRetry;

    private ApiConfigManager() {
    }

    /**
     * True while a supplier switch is recorded and its validity window has not passed.
     */
    public static boolean isDowngradeEnabled() {
        EventTracker tracker = EventTracker.INSTANCE;
        long changeTime = EventTracker.getLongDefault(tracker, "change_api_time", 0L, 4);
        long validSeconds = EventTracker.getLongDefault(tracker, "current_api_time_invaild",
            DEFAULT_VALID_SECONDS, 4);
        if (changeTime == 0 || System.currentTimeMillis() - changeTime > validSeconds * 1000) {
            return false;
        }
        return EventTracker.getIntDefault(tracker, "need_switch_supplier", 0) == 1;
    }

    /**
     * Remembers the recorded supplier, so the next getApiList starts there.
     */
    public static void applyDowngrade(Context context) {
        downgradeKey = EventTracker.getStringDefault(EventTracker.INSTANCE, "supplier_keys", "", 4);
        Logger2.info(TAG, "applyDowngrade, supplier found: " + !TextUtils.isEmpty(downgradeKey));
    }

    /**
     * The vendor list, fetched from the cloud first when the stored one has timed out (as the
     * weather request does, so a fresh install has one); after applyDowngrade it starts at the
     * remembered supplier (once).
     */
    public static List<ApiInfo> getApiList(Context context) {
        if (ApiInfoCache.isApiTimeout()) {
            ApiInfoCache.requestApiFromCloud(context);
        }
        List<ApiInfo> apiList = ApiInfoCache.readVendorList(context);
        String key = downgradeKey;
        downgradeKey = null;
        if (TextUtils.isEmpty(key)) {
            return apiList;
        }
        for (int i = 1; i < apiList.size(); i++) {
            if (TextUtils.equals(key, apiList.get(i).getmApiKey())) {
                return apiList.subList(i, apiList.size());
            }
        }
        return apiList;
    }

    /**
     * Allows one cloud retry a minute, which bounds the retrying search.
     */
    public static synchronized boolean canRetryCloud() {
        long now = System.currentTimeMillis();
        if (now - lastCloudRetry < CLOUD_RETRY_INTERVAL) {
            return false;
        }
        lastCloudRetry = now;
        return true;
    }
}
