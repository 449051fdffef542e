/*
 * Wraps Gson parsing and serialising so that failures are logged and turned into null instead of
 * thrown, and adds string entries to an org.json JSONObject. Each call builds a fresh Gson with
 * default settings, so no configuration is shared between calls.
 */
package com.huawei.android.totemweather.aarnoad.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.huawei.android.totemweather.aarnoad.log.HwLog;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * gson 工具类
 */
public class GsonUtils {
    private static final String TAG = "GsonUtils";

    private GsonUtils() {
    }

    /**
     * 将json串转成对应类型bean
     *
     * @param json json串
     * @param cls 类
     * @param <T> 泛型
     * @return 对应类型的bean
     */
    public static <T> T fromJson(String json, Class<T> cls) {
        // Null comes back for empty input, a null class or any parse failure, so callers cannot
        // tell these cases apart.
        if (TextUtils.isEmpty(json) || cls == null) {
            return null;
        }
        try {
            Gson gson = new Gson();
            return gson.fromJson(json, cls);
        } catch (JsonSyntaxException e) {
            HwLog.error(TAG, "JsonSyntaxException: fromJson, " + HwLog.printException(e));
        } catch (Exception ex) {
            HwLog.error(TAG, "Exception: fromJson, " + ex.getMessage());
        }
        return null;
    }

    /**
     * 将json串转成对应类型bean
     *
     * @param json json串
     * @param type 类
     * @param <T> 泛型
     * @return 对应类型的bean
     */
    @SuppressWarnings("unchecked")
    public static <T> T fromJson(String json, Type type) {
        if (TextUtils.isEmpty(json)) {
            HwLog.error(TAG, "fromJson json is empty or gson is null");
            return null;
        }
        try {
            Gson gson = new Gson();
            // The cast is unchecked, so a mismatch between type and T surfaces only where the
            // caller uses the result.
            return (T) gson.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            HwLog.error(TAG, "JsonSyntaxException: fromJson, " + HwLog.printException(e));
        } catch (Exception ex) {
            HwLog.error(TAG, "Exception: fromJson, " + ex.getMessage());
        }
        return null;
    }

    /**
     * 将对象转换成字符串
     *
     * @param src 要转换成字符串的对象
     * @return 转换后的字符串
     */
    public static String toJson(Object src) {
        try {
            Gson gson = new Gson();
            // A null src gives the string "null" rather than null; null is returned only when Gson
            // throws.
            return gson.toJson(src);
        } catch (JsonIOException ex) {
            HwLog.error(TAG, "JsonIOException: toJson, " + HwLog.printException(ex));
        } catch (Exception ex) {
            HwLog.error(TAG, "Exception: toJson, " + ex.getMessage());
        }
        return null;
    }

    /**
     * 将item添加至jsonObject
     *
     * @param jsonObject jsonObject
     * @param key        key
     * @param item       item
     */
    public static void jsonAddItem(JSONObject jsonObject, String key, String item) {
        // A null or empty key or item leaves jsonObject unchanged, so an empty value is never
        // stored.
        if (jsonObject == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(item)) {
            return;
        }
        try {
            jsonObject.put(key, item);
        } catch (JSONException e) {
            HwLog.error(TAG, "jsonAddItem JSONException = " + HwLog.printException(e));
        }
    }
}
