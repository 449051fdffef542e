/*
 * Base for parsers that turn a service's JSON into a result of type T. Subclasses supply the URI
 * hooks and override parser(). The typed read helpers take a key path: every key but the last
 * leads through nested objects via parserJsonObject, and the last key is read with a default.
 * Other helpers turn strings into JSON, join mBaseUrl with a suffix and trim alias codes.
 */
package com.huawei.android.totemweather.aar.parser;

import android.text.TextUtils;

import com.huawei.android.totemweather.aarnoad.log.HwLog;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractParser<T> {

    public static final String RADAR_CITY_CODE = "cityCode";

    public static final String RADAR_MOBILE_CONNECT = "&partner=1000001071_hfaw";

    protected static final String HONGKONG_CODE = "HK";

    protected static final String MACAU_CODE = "MO";

    protected static final String TAIWAN_CODE = "TW";

    protected static final String CHINA_COUNTRY_CODE = "CN";

    private static final String TAG = "AbstractParser";

    private static final int SUPPLEMENT_LEVEL_2 = 2;

    private static final int SUPPLEMENT_LEVEL_3 = 3;

    /**
     * Prefix that builderUrl puts in front of each suffix; it must be set before builderUrl is
     * called.
     */
    protected String mBaseUrl;

    protected String mKey;

    protected boolean mIsJvApi;

    /**
     * Follows levelNum keys of elements from jsonObj, capped at the number of keys, and returns
     * the object it reaches. With null or at most one key it returns jsonObj itself. It returns
     * null as soon as a level is missing or empty, and the last optJSONObject can also give null.
     * Example: keys {"a","b","c"} with levelNum 2 read jsonObj.a.b.
     */
    private JSONObject parserJsonObject(JSONObject jsonObj, int levelNum, String... elements) {
        JSONObject resultJson = jsonObj;
        if (elements == null) {
            return resultJson;
        }
        if (elements.length <= 1) {
            return resultJson;
        }
        if (levelNum >= elements.length) {
            levelNum = elements.length;
        }

        for (int index = 0; index < levelNum; index++) {
            // An empty object counts as missing, so {} at any level ends the walk with null.
            if (resultJson == null || resultJson.length() == 0) {
                return null;
            }
            resultJson = resultJson.optJSONObject(elements[index]);
        }
        return resultJson;
    }

    /**
     * Reads the last key as a boolean from the object that the earlier keys lead to. A null
     * jsonObj or any missing level gives defaultValue. At least one key is needed, because the
     * last index of elements is always read.
     */
    protected boolean parserJsonBoolean(JSONObject jsonObj, boolean defaultValue,
            String... elements) {
        JSONObject realJsonObj = parserJsonObject(jsonObj, elements.length - 1, elements);
        if (realJsonObj != null) {
            return realJsonObj.optBoolean(elements[elements.length - 1], defaultValue);
        }
        return defaultValue;
    }

    /**
     * Uses the same path rule as parserJsonBoolean; optDouble also accepts numeric strings and
     * otherwise returns defaultValue.
     */
    protected double parserJsonDouble(JSONObject jsonObj, double defaultValue, String... elements) {
        JSONObject realJsonObj = parserJsonObject(jsonObj, elements.length - 1, elements);
        if (realJsonObj != null) {
            return realJsonObj.optDouble(elements[elements.length - 1], defaultValue);
        }
        return defaultValue;
    }

    /**
     * Uses the same path rule, reading the last key with optInt.
     */
    protected int parserJsonInt(JSONObject jsonObj, int defaultValue, String... elements) {
        JSONObject realJsonObj = parserJsonObject(jsonObj, elements.length - 1, elements);
        if (realJsonObj != null) {
            return realJsonObj.optInt(elements[elements.length - 1], defaultValue);
        }
        return defaultValue;
    }

    /**
     * Uses the same path rule, reading the last key with optLong.
     */
    protected long parserJsonLong(JSONObject jsonObj, long defaultValue, String... elements) {
        JSONObject realJsonObj = parserJsonObject(jsonObj, elements.length - 1, elements);
        if (realJsonObj != null) {
            return realJsonObj.optLong(elements[elements.length - 1], defaultValue);
        }
        return defaultValue;
    }

    /**
     * Uses the same path rule; when the last key is absent, defaultValue is returned.
     */
    protected String parserJsonString(JSONObject jsonObj, String defaultValue,
            String... elements) {
        JSONObject realJsonObj = parserJsonObject(jsonObj, elements.length - 1, elements);
        if (realJsonObj != null) {
            return realJsonObj.optString(elements[elements.length - 1], defaultValue);
        }
        return defaultValue;
    }

    /**
     * A null object, or a key that is absent or not an array, gives null.
     */
    protected JSONArray parserJsonArray(JSONObject jsonObject, String elementName) {
        if (jsonObject == null) {
            return null;
        }

        return jsonObject.optJSONArray(elementName);
    }

    protected boolean isJsonArrayNullOrEmpty(JSONArray jsonArray) {
        return (jsonArray == null) || jsonArray.length() <= 0;
    }

    /**
     * 使用组装好的 uri地址解析内容
     *
     * @return 解析后的结构体 对象
     */
    public T parser() throws UnsupportedEncodingException, JSONException {
        // The base version gives no result; concrete parsers override it to fetch and parse.
        return null;
    }

    /**
     * 由各api子类自行实现，用于构建Uri
     *
     * @return uri
     */
    protected abstract String createUri();

    /**
     * Returns the URIs used for city search; AgdParser returns an empty array.
     */
    protected abstract String[] createCitySearchUri();

    /**
     * 将String 类型json 转为JSONArray
     *
     * @param jsonStr json 字符串
     * @return JSONArray 对象
     */
    protected JSONArray translateJsonArray(String jsonStr) throws JSONException {
        // Malformed text throws JSONException to the caller, unlike translateJsonObject.
        JSONArray jsonArray = new JSONArray(jsonStr);
        return jsonArray;
    }

    /**
     * When jsonStr is not a valid JSON object, this returns null instead of throwing and logs only
     * a fixed message.
     */
    protected JSONObject translateJsonObject(String jsonStr) {
        JSONObject js;
        try {
            js = new JSONObject(jsonStr);
        } catch (JSONException e) {
            HwLog.error(TAG, "translateJsonObject err!!!");
            return null;
        }
        return js;
    }

    /**
     * 根据后缀 构建Url
     *
     * @param suffix URL后缀
     * @return 构建好的URl
     */
    protected String builderUrl(String suffix) {
        // 1024 is only the starting capacity; longer URLs grow the builder.
        StringBuilder urlStrBuilder = new StringBuilder(1024);
        urlStrBuilder.append(mBaseUrl);
        urlStrBuilder.append(suffix);
        return urlStrBuilder.toString();
    }


    /**
     * Removes a leading digits-and-hyphen prefix and a trailing _digits_AL, _digits_PC or
     * _digits_POI suffix. Both can go in one call, so "12-ABC_3_POI" becomes "ABC", while
     * "ABC_3_XY" stays as it is. Null or empty input is returned unchanged.
     */
    protected String removeExtraCharsFromAliasCode(String originCode) {
        if (TextUtils.isEmpty(originCode)) {
            return originCode;
        }

        return originCode.replaceAll("(^[0-9]+-)|(_[0-9]+_((AL)|(PC)|(POI))$)", "");
    }
}
