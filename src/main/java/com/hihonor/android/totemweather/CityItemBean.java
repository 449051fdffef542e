/*
 * Card entry for a city that adds a display name and street-level and location flags, read from a
 * CityInfo, to the fields inherited from BaseCard. Instances come from the create factory. copy
 * duplicates the local fields and the inherited kind, level, name, type, timeZone, enabled and
 * priority. equals and hashCode both combine the superclass result with the same three local
 * fields, so the two stay consistent.
 */
package com.hihonor.android.totemweather;

import android.util.Log;

import com.hihonor.android.totemweather.entity.CityInfo;

import java.util.Objects;

public final class CityItemBean extends BaseCard {
    private String displayName;
    private boolean isLocation;
    private boolean isStreetLevel;

    public CityItemBean() {
        this.isStreetLevel = false;
        this.isLocation = false;
    }

    /**
     * A null cityInfo yields a bean with both flags false and a null display name. A null
     * application leaves only the display name null, because getDisplayName needs it. bindFlag is
     * only written to the log and does not affect the result.
     */
    public static CityItemBean create(CityInfo cityInfo, WeatherApplication weatherApplication, boolean bindFlag) {
        CityItemBean cityItemBean = new CityItemBean();
        if (cityInfo != null) {
            cityItemBean.isStreetLevel = cityInfo.isStreetLevelCity();
            cityItemBean.isLocation = cityInfo.isLocationCity();
            if (weatherApplication != null) {
                cityItemBean.displayName = cityInfo.getDisplayName(weatherApplication);
            }
        }
        Log.e("TAG", "bindView:-- 0000  " + bindFlag);
        return cityItemBean;
    }

    /**
     * Fields are copied one by one, so a field added here or in BaseCard must also be added to
     * this list, or copies will lose it.
     */
    @Override // com.hihonor.android.totemweather.BaseCard
    public final BaseCard copy() {
        CityItemBean cityItemBean = new CityItemBean();
        cityItemBean.isStreetLevel = this.isStreetLevel;
        cityItemBean.isLocation = this.isLocation;
        cityItemBean.displayName = this.displayName;
        cityItemBean.kind = this.kind;
        cityItemBean.level = this.level;
        cityItemBean.name = this.name;
        cityItemBean.type = this.type;
        cityItemBean.timeZone = this.timeZone;
        cityItemBean.enabled = this.enabled;
        cityItemBean.priority = this.priority;
        return cityItemBean;
    }

    /**
     * Every city item reports the constant kind 1.
     */
    @Override // com.hihonor.android.totemweather.BaseCard
    final int computeKind() {
        return 1;
    }

    public final String getDisplayName() {
        return this.displayName;
    }

    public final boolean isLocationCity() {
        return this.isLocation;
    }

    /**
     * The classes must match exactly and super.equals must pass before the two flags and the
     * display name are compared; Objects.equals treats two null names as equal.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass() || !super.equals(obj)) {
            return false;
        }
        CityItemBean cityItemBean = (CityItemBean) obj;
        return this.isStreetLevel == cityItemBean.isStreetLevel && this.isLocation == cityItemBean.isLocation && Objects.equals(this.displayName, cityItemBean.displayName);
    }

    public final boolean isStreetLevelCity() {
        return this.isStreetLevel;
    }

    /**
     * Hashes the superclass hash together with the same fields that equals compares, so equal
     * beans get equal hashes.
     */
    @Override
    public final int hashCode() {
        return Objects.hash(Integer.valueOf(super.hashCode()), Boolean.valueOf(this.isStreetLevel), Boolean.valueOf(this.isLocation), this.displayName);
    }
}
