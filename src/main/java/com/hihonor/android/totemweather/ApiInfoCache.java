package com.hihonor.android.totemweather;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.android.totemweather.entity.ApiInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The weather supplier (vendor) list from the cloud and the supplier last used with success, both
 * kept as json in EventTracker, with the time the list was last fetched. The list counts as timed
 * out once SUPPLIER_TIME_INVALID seconds have passed since then.
 */
public final class ApiInfoCache {
    private static final String TAG = "ApiInfoCache";

    private static final String KEY_SUPPLIER_LIST = "api_supplier_list";

    private static final String KEY_CURRENT_API = "api_current_info";

    private static final String KEY_LAST_REQUEST_TIME = "api_last_request_supplier_list_time";

    /** Fallback lifetime of the list, in seconds, when the cloud has given none. */
    private static final int DEFAULT_EXPIRED = 600;

    private ApiInfoCache() {
    }

    /** An ApiInfo without vendor and key, for when no supplier is known. */
    public static ApiInfo createEmptyApiInfo() {
        return new ApiInfo();
    }

    /** The supplier last used with success, or an empty ApiInfo. */
    public static ApiInfo getCachedApiInfo() {
        String json = EventTracker.INSTANCE.getString(KEY_CURRENT_API, "");
        ApiInfo apiInfo = TextUtils.isEmpty(json) ? null : JsonUtils.parseJsonClass(json, ApiInfo.class, true);
        return apiInfo == null ? createEmptyApiInfo() : apiInfo;
    }

    public static ApiInfo getApiInfo() {
        return getCachedApiInfo();
    }

    public static void saveApiInfo(ApiInfo apiInfo) {
        if (apiInfo == null) {
            return;
        }
        EventTracker.INSTANCE.putString(JsonUtils.toJson(apiInfo), KEY_CURRENT_API);
    }

    /** The stored supplier list in its order of preference, empty when none is stored. */
    public static List<ApiInfo> readSupplierList(Context context) {
        String json = EventTracker.INSTANCE.getString(KEY_SUPPLIER_LIST, "");
        List<ApiInfo> list = TextUtils.isEmpty(json) ? null
                : JsonUtils.parseJsonType(json, new ApiInfoListTypeToken().getType());
        return list == null ? new ArrayList<>() : list;
    }

    public static List<ApiInfo> readVendorList(Context context) {
        return readSupplierList(context);
    }

    public static boolean isApiTimeout() {
        long lastTime = EventTracker.INSTANCE.getLong(KEY_LAST_REQUEST_TIME, 0L);
        int expired = EventTracker.INSTANCE.getInt("SUPPLIER_TIME_INVALID", DEFAULT_EXPIRED);
        return (System.currentTimeMillis() - lastTime) / 1000 > expired;
    }

    /**
     * Fetches the supplier list from the cloud (blocking) and stores a new one. A null answer
     * means the stored list is still current.
     */
    public static void requestApiFromCloud(Context context) {
        List<ApiInfo> list = ApiInfoConfigManager.fetchApiInfoList();
        if (list == null || list.isEmpty()) {
            Logger2.debug(TAG, "requestApiFromCloud: no new supplier list");
            return;
        }
        EventTracker.INSTANCE.putString(JsonUtils.toJson(list), KEY_SUPPLIER_LIST);
        updateLastRequestSupplierListTime(System.currentTimeMillis(), "requestApiFromCloud");
    }

    /** A time of 0 makes the list time out, so the next request fetches it again. */
    public static void updateLastRequestSupplierListTime(long time, String from) {
        Logger2.debug(TAG, "updateLastRequestSupplierListTime: " + time + ", from: " + from);
        EventTracker.INSTANCE.putLong(time, KEY_LAST_REQUEST_TIME);
    }

    public static void updateLastRequestVendorListTime(long time, String from) {
        updateLastRequestSupplierListTime(time, from);
    }
}
