/*
 * Base for API response parsers. setApiInfo fills in the API description, service URL and key, and
 * buildUrl prefixes request paths with that URL. The typed getters read values from nested JSON by
 * a key path. Each getter walks all keys but the last with findNestedObject, then reads the last
 * key from the object reached. It falls back to a default when any step is missing.
 */
package com.hihonor.android.totemweather;

import android.graphics.Typeface;

import com.hihonor.android.totemweather.entity.ApiInfo;

import org.json.JSONObject;

public abstract class BaseApiParser {
    protected ApiInfo apiInfo;
    protected String serviceUrl;
    protected String apiKey;

    /**
     * The two parts are joined with no separator. If serviceUrl is null, StringBuilder appends the
     * text null.
     */
    protected final String buildUrl(String str) {
        return new StringBuilder(1024).append(this.serviceUrl).append(str).toString();
    }

    /**
     * Unlike the other getters, this one takes no caller default: a missing path or key yields
     * true. For the path a, b it enters a, then reads b there.
     */
    protected static boolean getBoolean(JSONObject jSONObject, String... strArr) {
        JSONObject findNestedObject = findNestedObject(jSONObject, strArr.length - 1, strArr);
        if (findNestedObject != null) {
            return findNestedObject.optBoolean(strArr[strArr.length - 1], true);
        }
        return true;
    }

    protected static double getDouble(JSONObject jSONObject, double d, String... strArr) {
        JSONObject findNestedObject = findNestedObject(jSONObject, strArr.length - 1, strArr);
        if (findNestedObject != null) {
            return findNestedObject.optDouble(strArr[strArr.length - 1], d);
        }
        return d;
    }

    protected static int getInt(JSONObject jSONObject, int i, String... strArr) {
        JSONObject findNestedObject = findNestedObject(jSONObject, strArr.length - 1, strArr);
        if (findNestedObject != null) {
            return findNestedObject.optInt(strArr[strArr.length - 1], i);
        }
        return i;
    }

    protected static long getLong(JSONObject jSONObject, long j, String... strArr) {
        JSONObject findNestedObject = findNestedObject(jSONObject, strArr.length - 1, strArr);
        if (findNestedObject != null) {
            return findNestedObject.optLong(strArr[strArr.length - 1], j);
        }
        return j;
    }

    /**
     * Returns 0 until setApiInfo has stored a non-null ApiInfo.
     */
    public final int getVendorId() {
        ApiInfo apiInfo = this.apiInfo;
        if (apiInfo != null) {
            return apiInfo.getVenderId();
        }
        return 0;
    }

    // Walks down the first i keys of the path and returns the object reached
    private static JSONObject findNestedObject(JSONObject jSONObject, int i, String... strArr) {
        int i2 = 0;
        // With zero or one key there is nothing to walk, so the root is returned as is, even when
        // null.
        if (strArr.length <= 1) {
            return jSONObject;
        }
        // Clamps the depth so the walk never indexes past the end of the path.
        if (i >= strArr.length) {
            i = strArr.length;
        }
        JSONObject jSONObject2 = jSONObject;
        while (i2 < i) {
            // A missing or empty object at any level ends the walk with null, which sends the
            // getters to their defaults.
            if (jSONObject2 == null || jSONObject2.length() == 0) {
                return null;
            }
            jSONObject2 = jSONObject2.optJSONObject(strArr[i2]);
            i2++;
        }
        return jSONObject2;
    }

    protected static String getString(JSONObject jSONObject, String str, String... strArr) {
        JSONObject findNestedObject = findNestedObject(jSONObject, strArr.length - 1, strArr);
        if (findNestedObject != null) {
            return findNestedObject.optString(strArr[strArr.length - 1], str);
        }
        return str;
    }

    /**
     * A null argument is ignored and the earlier values stay in place.
     */
    public final void setApiInfo(ApiInfo apiInfo) {
        if (apiInfo != null) {
            this.apiInfo = apiInfo;
            this.serviceUrl = apiInfo.getmServiceUrl();
            this.apiKey = apiInfo.getmApiKey();
            String mApiType = apiInfo.getmApiType();
            "small_security".equals(mApiType);
        }
    }
}
