/*
 * Collects the parameters for a map card request. Each setter stores its value in a field and also
 * writes it into mParam under a fixed key. buildMap() hands back that same map, so only the
 * parameters that have been set appear in it, and setting one again overwrites the earlier value.
 */
package com.hihonor.android.totemweather.parser.moji.bean;

import androidx.annotation.Keep;

import java.util.HashMap;

/**
 * 请求Moji地图卡片的发送参数
 */
@Keep
public class MoJiReqMapCardsParam {
    private HashMap<String, String> mParam = new HashMap<>();
    private String cityCode;
    private String key;
    private String signType;
    private long timestamp;
    private String token;
    private String type;

    /**
     * Returns the live map, not a copy; later setter calls still change what the caller holds.
     */
    public HashMap<String, String> buildMap() {
        return mParam;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getKey() {
        return key;
    }

    public String getSignType() {
        return signType;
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

    public void putParamToMap(String key, String value) {
        mParam.put(key, value);
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
        // String.valueOf turns a null cityCode into the text "null", whereas setKey and setToken
        // store null itself as the map value.
        putParamToMap("cityCode", String.valueOf(cityCode));
    }

    public void setKey(String key) {
        this.key = key;
        mParam.put("key", key);
    }

    public void setSignType(String signType) {
        this.signType = signType;
        putParamToMap("signType", String.valueOf(signType));
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        // Long.toString gives decimal text, for example 42 becomes "42".
        mParam.put("timestamp", Long.toString(timestamp));
    }

    public void setToken(String token) {
        this.token = token;
        mParam.put("token", token);
    }

    public void setType(String type) {
        this.type = type;
        putParamToMap("type", String.valueOf(type));
    }
}
