/*
 * Row model for the usual-city grid. type separates section headers (2) from city cells (1),
 * groupType marks the usual (10) or history (11) section, and cityType marks usual, history,
 * location or more cells (21 to 24). locationStatus is read only for the location cell. Every
 * setter returns this, so a row is built by chaining, and a new row starts as a usual city cell in
 * the usual section with a waiting location status.
 */
package com.hihonor.android.totemweather.city.search;

import androidx.annotation.Keep;

import com.hihonor.android.totemweather.entity.CityInfo;

@Keep
public class UsualCityGroupBean {
    /**
     * City kinds 21 to 24. The fragment branches on them in onItemClick, with more (24) expanding
     * the history and location (23) taking the locating path.
     */
    public static final int CITY_TYPE_USUAL = 21;

    public static final int CITY_TYPE_HISTORY = 22;

    public static final int CITY_TYPE_LOCATION = 23;

    public static final int CITY_TYPE_MORE = 24;

    /**
     * The section a row belongs to; resetCities removes the history section's header through the
     * adapter.
     */
    public static final int GROUP_TYPE_USUAL = 10;

    public static final int GROUP_TYPE_HISTORY = 11;

    /**
     * 2 makes the fragment's span lookup stretch the row across every column; 1 takes a single
     * column.
     */
    public static final int TYPE_CITY = 1;

    public static final int TYPE_GROUP = 2;

    private int type = 1;

    private int groupType = GROUP_TYPE_USUAL;

    private int cityType = CITY_TYPE_USUAL;

    private String groupName;

    private boolean hasDelete = false;

    private CityInfo cityInfo;

    /**
     * Static constants are set before any instance exists, so this field can use a constant
     * declared below it.
     */
    private int locationStatus = LOCATION_STATUS_WAITING;

    /**
     * These values overlap numerically with the city types (22 and 23), but each set is compared
     * only against its own field.
     */
    private static final int LOCATION_STATUS_WAITING = 20;
    private static final int LOCATION_STATUS_FAILED = 22;
    private static final int LOCATION_STATUS_SUCCESS = 23;

    public CityInfo getCityInfo() {
        return this.cityInfo;
    }

    public int getCityType() {
        return this.cityType;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public int getGroupType() {
        return this.groupType;
    }

    public int getLocationStatus() {
        return this.locationStatus;
    }

    public int getType() {
        return this.type;
    }

    /**
     * True only for exactly 23. setLocationStatus stores raw values unchecked, so any other state
     * the fragment copies from LocationBean reads as not successful.
     */
    public boolean hasLocationStatusSuccess() {
        return this.locationStatus == LOCATION_STATUS_SUCCESS;
    }

    public boolean isCityTypeHistory() {
        return this.cityType == CITY_TYPE_HISTORY;
    }

    public boolean isCityTypeLocation() {
        return this.cityType == CITY_TYPE_LOCATION;
    }

    public boolean isCityTypeMore() {
        return this.cityType == CITY_TYPE_MORE;
    }

    public boolean isCityTypeUsual() {
        return this.cityType == CITY_TYPE_USUAL;
    }

    public boolean isGroupTypeHistory() {
        return this.groupType == GROUP_TYPE_HISTORY;
    }

    public boolean isGroupTypeUsual() {
        return this.groupType == GROUP_TYPE_USUAL;
    }

    public boolean isHasDelete() {
        return this.hasDelete;
    }

    public boolean isTypeCity() {
        return this.type == TYPE_CITY;
    }

    public boolean isTypeGroup() {
        return this.type == TYPE_GROUP;
    }

    public UsualCityGroupBean setCityInfo(CityInfo cityInfo) {
        this.cityInfo = cityInfo;
        return this;
    }

    /**
     * Like the other int setters, this accepts any value without checks; the is... tests then
     * simply return false for values they do not know.
     */
    public UsualCityGroupBean setCityType(int cityType) {
        this.cityType = cityType;
        return this;
    }

    public UsualCityGroupBean setCityTypeToHistory() {
        this.cityType = CITY_TYPE_HISTORY;
        return this;
    }

    public UsualCityGroupBean setCityTypeToLocation() {
        this.cityType = CITY_TYPE_LOCATION;
        return this;
    }

    public UsualCityGroupBean setCityTypeToMore() {
        this.cityType = CITY_TYPE_MORE;
        return this;
    }

    public UsualCityGroupBean setCityTypeToUsual() {
        this.cityType = CITY_TYPE_USUAL;
        return this;
    }

    public UsualCityGroupBean setGroupName(String groupName) {
        this.groupName = groupName;
        return this;
    }

    public UsualCityGroupBean setGroupType(int groupType) {
        this.groupType = groupType;
        return this;
    }

    public UsualCityGroupBean setGroupTypeToHistory() {
        this.groupType = GROUP_TYPE_HISTORY;
        return this;
    }

    public UsualCityGroupBean setGroupTypeToUsual() {
        this.groupType = GROUP_TYPE_USUAL;
        return this;
    }

    public UsualCityGroupBean setHasDelete(boolean hasDelete) {
        this.hasDelete = hasDelete;
        return this;
    }
    
    /**
     * The fragment passes LocationBean's state here unchanged, or 20 when there is no location
     * data.
     */
    public UsualCityGroupBean setLocationStatus(int locationStatus) {
        this.locationStatus = locationStatus;
        return this;
    }

    public UsualCityGroupBean setLocationStatusToFail() {
        this.locationStatus = LOCATION_STATUS_FAILED;
        return this;
    }

    public UsualCityGroupBean setLocationStatusToSuccess() {
        this.locationStatus = LOCATION_STATUS_SUCCESS;
        return this;
    }

    public UsualCityGroupBean setType(int type) {
        this.type = type;
        return this;
    }

    public UsualCityGroupBean setTypeToCity() {
        this.type = TYPE_CITY;
        return this;
    }

    public UsualCityGroupBean setTypeToGroup() {
        this.type = TYPE_GROUP;
        return this;
    }

    /**
     * Prints every field, including cityInfo through its own toString, for use in the fragment's
     * debug logs.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("UsualCityGroupBean{type=");
        sb.append(this.type);
        sb.append(", groupType=");
        sb.append(this.groupType);
        sb.append(", cityType=");
        sb.append(this.cityType);
        sb.append(", groupName='");
        sb.append(this.groupName);
        sb.append('\'');
        sb.append(", hasDelete=");
        sb.append(this.hasDelete);
        sb.append(", cityInfo=");
        sb.append(this.cityInfo);
        sb.append(", locationStatus=");
        sb.append(this.locationStatus);
        sb.append('}');
        return sb.toString();
    }
}
