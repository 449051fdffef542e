package com.huawei.android.totemweather.aarnoad.bean;

/**
 * The city that the weather components show: its city code, country name and whether it lies in
 * China.
 */
public class HwDataInfo {
    private final String cityCode;
    private final String countryName;
    private final boolean china;

    public HwDataInfo(String cityCode, String countryName, boolean china) {
        this.cityCode = cityCode;
        this.countryName = countryName;
        this.china = china;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public boolean isChina() {
        return china;
    }
}
