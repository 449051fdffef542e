package com.hihonor.android.totemweather.parser.caiyun.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * caiyun CityAddress info
 *
 */
@Keep
public final class CityAddress {
    /**
     * Uses the same keys as CaiYunCity.ResultBean, but location is an AddressLocation and there
     * are no setters, so the fields are filled only by reflection.
     */
    @SerializedName("adcode")
    private String adcode;
    @SerializedName("city_code")
    private String cityCode;
    @SerializedName("en_name")
    private String enName;
    @SerializedName("id")
    private String id;
    @SerializedName("level")
    private int level;
    /**
     * Null when "location" is absent.
     */
    @SerializedName("location")
    private AddressLocation location;
    @SerializedName("name")
    private String name;
    @SerializedName("parents")
    private List<Parent> parents;
    @SerializedName("timezone")
    private String timezone;
    @SerializedName("zh_name")
    private String zhName;

    /**
     * get adcode
     *
     * @return the adcode
     */
    public final String getAdcode() {
        return adcode;
    }

    /**
     * get cityCode
     *
     * @return the cityCode
     */
    public final String getCityCode() {
        return cityCode;
    }

    /**
     * get enName value
     *
     * @return the enName value
     */
    public final String getEnName() {
        return enName;
    }

    /**
     * get id value
     *
     * @return the id value
     */
    public final String getId() {
        return id;
    }

    /**
     * get level value
     *
     * @return the level value
     */
    public final int getLevel() {
        // Primitive int, so a missing "level" reads as 0.
        return level;
    }

    /**
     * get location
     *
     * @return the location
     */
    public final AddressLocation getLocation() {
        return location;
    }

    /**
     * get name value
     *
     * @return the name value
     */
    public final String getName() {
        return name;
    }

    /**
     * get parents
     *
     * @return the parents
     */
    public final List<Parent> getParents() {
        // Returns the stored list, not a copy; null when "parents" was absent.
        return parents;
    }

    /**
     * get timezone
     *
     * @return the timezone
     */
    public final String getTimezone() {
        return timezone;
    }

    /**
     * get zhName value
     *
     * @return the zhName value
     */
    public final String getZhName() {
        return zhName;
    }
}
