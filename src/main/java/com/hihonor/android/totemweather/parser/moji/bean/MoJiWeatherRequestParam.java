/*
 * Builds the query parameters for a weather request. Each setter stores its value in a typed field
 * and also writes the value's text form into one shared HashMap under a fixed key, and buildMap
 * hands that map to the caller. The map, not the fields, carries the request, so only values
 * passed through a setter or putParamToMap reach it. Calling a setter again replaces the earlier
 * entry for that key.
 */
package com.hihonor.android.totemweather.parser.moji.bean;

import androidx.annotation.Keep;

import java.util.HashMap;

/**
 * 魔镜天气预报请求Bean对象
 */
@Keep
public class MoJiWeatherRequestParam {

    private String key;
    private String token;
    /**
     * The default "en-US" lives only in this field. The map gets a "language" entry only after
     * setLanguage is called, so a request built from buildMap without that call carries no
     * language at all.
     */
    private String language = "en-US";
    private long timestamp;

    private double lat;
    private double lon;

    private String adcode;
    private int city;
    private boolean metric;

    //Current
    private String live;
    private int sunBlueGlow;
    private int current;
    //Forecast
    private int nowcast;
    private int hourly;
    private int daily;
    private int alert;
    private int tide;

    private int aqi;
    private int aqiForecastHourly;
    private int aqiForecast;
    private int hHis;
    /**
     * Single store shared by every setter and by putParamToMap. Keys are the literal strings in
     * each put call, and a later put with the same key overwrites the earlier text.
     */
    private HashMap<String, String> mParam = new HashMap<>();

    public int getSunBlueGlow() {
        return sunBlueGlow;
    }

    public void setSunBlueGlow(int sunBlueGlow) {
        this.sunBlueGlow = sunBlueGlow;
        mParam.put("sunBlueGlow", Integer.toString(sunBlueGlow));
    }

    public int getAlert() {
        return alert;
    }

    public void setAlert(int alert) {
        this.alert = alert;
        mParam.put("alert", Integer.toString(alert));
    }
    public void setLive(String live) {
        this.live = live;
        mParam.put("live", live);
    }

    public String getLive() {
        return this.live;
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
        mParam.put("current", Integer.toString(current));
    }

    public int getHourly() {
        return hourly;
    }

    public void setHourly(int hourly) {
        this.hourly = hourly;
        mParam.put("hourly", Integer.toString(hourly));
    }
    public int getDaily() {
        return daily;
    }

    public void setDaily(int daily) {
        this.daily = daily;
        mParam.put("daily", Integer.toString(daily));
    }

    /**
     * Returns the live map itself rather than a copy. Setter calls made afterwards still change
     * what the caller holds, and any change the caller makes to the map reaches this object.
     */
    public HashMap<String, String> buildMap() {
        return mParam;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        mParam.put("timestamp", Long.toString(timestamp));
    }
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
        // HashMap accepts null values, so setToken(null) stores the key with a null value instead
        // of leaving the key out.
        mParam.put("token", token);
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
        mParam.put("key", key);
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
        mParam.put("language", language);
    }

    /**
     * Writes any key directly, so a caller can add parameters that have no field here. Reusing a
     * key that a setter also uses, such as "lat", replaces its text in the map while the field
     * keeps the setter's value.
     */
    public void putParamToMap(String key, String param) {
        mParam.put(key, param);
    }

    public void setNowcast(int nowcast) {
        this.nowcast = nowcast;
        putParamToMap("nowcast", String.valueOf(nowcast));
    }

    public int getNowcast() {
        return nowcast;
    }

    public void setLat(double lat) {
        this.lat = lat;
        // String.valueOf(double) follows Double.toString. For example, 31.23 becomes "31.23", but
        // 0.0001 becomes "1.0E-4", because magnitudes below 0.001 switch to exponent form.
        putParamToMap("lat", String.valueOf(lat));
    }

    public double getLat() {
        return this.lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
        putParamToMap("lon", String.valueOf(lon));
    }

    public double getLon() {
        return this.lon;
    }

    public void setCity(int city) {
        this.city = city;
        putParamToMap("city", String.valueOf(city));
    }

    public int getCity() {
        return this.city;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
        // String.valueOf turns a null adcode into the four-character text "null" in the map. By
        // contrast, setKey or setToken store an actual null value.
        putParamToMap("adcode", String.valueOf(adcode));
    }

    public String getAdcode() {
        return this.adcode;
    }

    public void setMetric(boolean metric) {
        this.metric = metric;
        // Boolean.toString gives exactly "true" or "false".
        mParam.put("metric", Boolean.toString(metric));
    }

    public boolean isMetric() {
        return this.metric;
    }

    public void setTide(int tide) {
        this.tide = tide;
        mParam.put("tide", Integer.toString(tide));
    }

    public int getTide() {
        return this.tide;
    }

    public int getAqi() {
        return aqi;
    }

    public void setAqi(int aqi) {
        this.aqi = aqi;
        mParam.put("aqi", Integer.toString(aqi));
    }

    public int getAqiForecastHourly() {
        return aqiForecastHourly;
    }

    public void setAqiForecastHourly(int aqiForecastHourly) {
        this.aqiForecastHourly = aqiForecastHourly;
        mParam.put("aqiForecastHourly", Integer.toString(aqiForecastHourly));
    }

    public int getAqiForecast() {
        return aqiForecast;
    }

    public void setAqiForecast(int aqiForecast) {
        this.aqiForecast = aqiForecast;
        mParam.put("aqiForecast", Integer.toString(aqiForecast));
    }

    public int gethHis() {
        return hHis;
    }

    public void sethHis(int hHis) {
        this.hHis = hHis;
        mParam.put("hHis", Integer.toString(hHis));
    }
}
