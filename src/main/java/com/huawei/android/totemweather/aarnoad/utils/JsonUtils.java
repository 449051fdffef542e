package com.huawei.android.totemweather.aarnoad.utils;

import org.json.JSONObject;

import java.util.Map;

/**
 * JSON helper of the library's request bodies.
 */
public final class JsonUtils {
    private JsonUtils() {
    }

    /** The map as a JSON object text, keys in the map's order; null values are left out. */
    public static String convertMapParamsToJson(Map<String, ?> params) {
        return params == null ? "{}" : new JSONObject(params).toString();
    }
}
