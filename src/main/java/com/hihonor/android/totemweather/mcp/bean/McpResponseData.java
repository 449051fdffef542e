/*
 * Collects the parts of one weather reply in one object: city, current conditions, and lists of
 * daily, hourly, life-index, alert, tidal and typhoon entries. Every part starts null and stays
 * null unless its setter is called, so readers must expect null for any part a query did not fill.
 * Setters return this for chaining. Getter names do not always match fields: getCityInfo reads
 * city, getHour reads hourly and getLifeIndexInfos reads lifeIndex.
 */
package com.hihonor.android.totemweather.mcp.bean;

import androidx.annotation.Keep;

import com.hihonor.android.totemweather.mcp.McpTidalInfo;
import com.hihonor.android.totemweather.mcp.McpTyphoonInfo;

import java.util.List;

@Keep
public class McpResponseData {

    private McpCityInfo city = null;

    private McpCurrentInfo current = null;

    private List<McpDayInfo> days = null;

    private List<McpHourInfo> hourly = null;

    private List<McpLifeIndexInfo> lifeIndex = null;

    private List<McpAlertInfo> alerts = null;

    private List<McpTidalInfo> tidal = null;

    private List<McpTyphoonInfo> typhoon = null;

    public List<McpAlertInfo> getAlerts() {
        return alerts;
    }

    public McpCityInfo getCityInfo() {
        return city;
    }

    public McpCurrentInfo getCurrent() {
        return current;
    }

    public List<McpDayInfo> getDays() {
        return days;
    }

    public List<McpHourInfo> getHour() {
        return hourly;
    }

    public List<McpLifeIndexInfo> getLifeIndexInfos() {
        return lifeIndex;
    }

    public List<McpTidalInfo> getTidalInfo() {
        return tidal;
    }

    public List<McpTyphoonInfo> getTyphoon() {
        return typhoon;
    }

    public McpResponseData setAlerts(List<McpAlertInfo> alerts) {
        this.alerts = alerts;
        return this;
    }

    public McpResponseData setCity(McpCityInfo city) {
        this.city = city;
        return this;
    }

    public McpResponseData setCurrent(McpCurrentInfo current) {
        this.current = current;
        return this;
    }

    /**
     * The list is stored by reference as given, so later changes to the caller's list show through
     * getDays. The same holds for the other list setters.
     */
    public McpResponseData setDays(List<McpDayInfo> days) {
        this.days = days;
        return this;
    }

    public McpResponseData setHour(List<McpHourInfo> hourly) {
        this.hourly = hourly;
        return this;
    }

    public McpResponseData setLifeIndexInfos(List<McpLifeIndexInfo> lifeIndex) {
        this.lifeIndex = lifeIndex;
        return this;
    }

    public McpResponseData setTidalInfo(List<McpTidalInfo> tidal) {
        this.tidal = tidal;
        return this;
    }

    public McpResponseData setTyphoon(List<McpTyphoonInfo> typhoon) {
        this.typhoon = typhoon;
        return this;
    }
}
