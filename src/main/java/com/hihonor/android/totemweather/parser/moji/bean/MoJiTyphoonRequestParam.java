/*
 * Gathers the parameters for a typhoon data request. Every setter records its value in a field and
 * writes it into mParam through putParamToMap. buildMap() returns that same map, so calling a
 * setter again overwrites the earlier entry under the same key.
 */
package com.hihonor.android.totemweather.parser.moji.bean;

import androidx.annotation.Keep;

import java.util.HashMap;

/**
 * 获取台风数据时传递的参数
 */
@Keep
public class MoJiTyphoonRequestParam {
    private HashMap<String, String> mParam = new HashMap<>();
    private String key;
    private String language;
    private long timestamp;
    private String token;
    private String type;

    public HashMap<String, String> buildMap() {
        return mParam;
    }

    public String getKey() {
        return key;
    }

    public String getLanguage() {
        return language;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getToken() {
        return token;
    }

    public String getType() {
        return type;
    }

    /**
     * Can also add keys that have no matching field; such entries appear in buildMap() but not in
     * any getter.
     */
    public void putParamToMap(String key, String value) {
        mParam.put(key, value);
    }

    public void setKey(String key) {
        this.key = key;
        // Values go into the map unchanged, so a null key value is stored as null rather than as
        // the text "null".
        putParamToMap("key", key);
    }

    public void setLanguage(String language) {
        this.language = language;
        putParamToMap("language", language);
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        putParamToMap("timestamp", Long.toString(timestamp));
    }

    public void setToken(String token) {
        this.token = token;
        putParamToMap("token", token);
    }

    public void setType(String type) {
        this.type = type;
        putParamToMap("type", type);
    }
}
