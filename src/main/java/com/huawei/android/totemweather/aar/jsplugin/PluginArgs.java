/*
 * Thin wrapper over the JSONArray of bridge arguments that reads values by position. The opt
 * methods return org.json defaults (empty string, false, NaN, 0 or null) when an index is missing
 * or holds the wrong type, while the get methods throw JSONException. getArrayBuffer also decodes
 * a Base64 string into bytes.
 */
package com.huawei.android.totemweather.aar.jsplugin;

import com.huawei.secure.android.common.util.SafeBase64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * jsBridge传参解析
 */
public class PluginArgs {
    /**
     * 方法参数
     */
    private final JSONArray args;

    /**
     * Holds the array as given; every read goes straight to it.
     */
    public PluginArgs(final JSONArray args) {
        this.args = args;
    }

    public String optString(final int index) {
        return args.optString(index);
    }

    public boolean optBoolean(final int index) {
        return args.optBoolean(index);
    }

    public double optDouble(final int index) {
        return args.optDouble(index);
    }

    public int optInt(final int index) {
        return args.optInt(index);
    }

    public JSONObject optJsonObject(final int index) {
        return args.optJSONObject(index);
    }

    public JSONArray optJsonArray(final int index) {
        return args.optJSONArray(index);
    }

    public long optLong(final int index) {
        return args.optLong(index);
    }

    public Object opt(final int index) {
        return args.opt(index);
    }

    public String getString(final int index) throws JSONException {
        return args.getString(index);
    }

    public boolean getBoolean(final int index) throws JSONException {
        return args.getBoolean(index);
    }

    public double getDouble(final int index) throws JSONException {
        return args.getDouble(index);
    }

    public int getInt(final int index) throws JSONException {
        return args.getInt(index);
    }

    public long getLong(final int index) throws JSONException {
        return args.getLong(index);
    }

    public JSONObject getJsonObject(final int index) throws JSONException {
        return args.getJSONObject(index);
    }

    public JSONArray getJsonArray(final int index) throws JSONException {
        return args.getJSONArray(index);
    }

    public Object get(final int index) throws JSONException {
        return args.get(index);
    }

    /**
     * Counterpart of PluginResult's byte-array form, which Base64-encodes outgoing bytes; a
     * missing index throws before any decoding.
     */
    public byte[] getArrayBuffer(final int index) throws JSONException {
        String encodedString = args.getString(index);
        return SafeBase64.decode(encodedString, 0);
    }

    /**
     * True for a missing index or a JSON null, which lets callers tell an absent argument from an
     * opt default.
     */
    public boolean isNull(final int index) {
        return args.isNull(index);
    }
}
