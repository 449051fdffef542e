/*
 * Holds one immutable-looking snapshot of weather-page state: the selected city index and
 * position, that city's CityInfo and WeatherInfo, the current-city, monitored-city and weather
 * lists, and the minor-mode and GPS flags. Only the constructor assigns the fields; the three list
 * fields are not final, but nothing in this class reassigns them. equals compares all nine fields
 * and stops at the first mismatch. hashCode folds the same nine fields with multiplier 31, so
 * instances that are equal hash alike. Getters hand back the stored references as they are.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;

import java.util.List;

public final class CityData extends BaseWeatherItem {
    /**
     * This is compared first in equals and seeds hashCode.
     */
    private final long cityIndex;

    private final CityInfo curCityInfo;

    /**
     * Not final, but assigned only in the constructor.
     */
    private List<CityInfo> curCityInfoList;

    private final int currentCityPos;

    private boolean isGpsOpen;

    private boolean isMinorEnable;

    /**
     * Like the other list fields, this is kept by reference, so the caller's later edits to the
     * list show through the getters, equals and hashCode.
     */
    private List<CityInfo> monitorCityList;

    private final WeatherInfo weatherInfo;

    private List<WeatherInfo> weatherInfoList;

    /**
     * Stores every argument as given, with no null checks or copies; any of the object arguments
     * may be null.
     */
    public CityData(long cityIndex, int currentCityPos, CityInfo curCityInfo, WeatherInfo weatherInfo, List<CityInfo> curCityInfoList, List<CityInfo> monitorCityList, List<WeatherInfo> weatherInfoList, boolean isMinorEnable, boolean isGpsOpen) {
        this.cityIndex = cityIndex;
        this.currentCityPos = currentCityPos;
        this.curCityInfo = curCityInfo;
        this.weatherInfo = weatherInfo;
        this.curCityInfoList = curCityInfoList;
        this.monitorCityList = monitorCityList;
        this.weatherInfoList = weatherInfoList;
        this.isMinorEnable = isMinorEnable;
        this.isGpsOpen = isGpsOpen;
    }

    public final long getCityIndex() {
        return this.cityIndex;
    }

    public final CityInfo getCurCityInfo() {
        return this.curCityInfo;
    }

    public final List<CityInfo> getCurCityInfoList() {
        return this.curCityInfoList;
    }

    public final int getCurrentCityPos() {
        return this.currentCityPos;
    }

    public final List<CityInfo> getMonitorCityList() {
        return this.monitorCityList;
    }

    public final boolean isGpsOpen() {
        return this.isGpsOpen;
    }

    public final boolean isMinorEnable() {
        return this.isMinorEnable;
    }

    /**
     * Checks run in a fixed order: index and position, then city info and weather info, then the
     * current-city and monitored lists, then the weather list, then the minor and GPS flags. The
     * first difference returns false.
     */
    @Override
    public final boolean equals(Object obj) {
        boolean indexEqual;
        boolean cityInfoEqual;
        boolean cityListEqual;
        boolean weatherListEqual;
        boolean minorEqual;
        boolean gpsEqual;
        if (this == obj) {
            return true;
        }
        if (obj instanceof CityData) {
            CityData cityData = (CityData) obj;
            if (this.cityIndex == cityData.cityIndex) {
                indexEqual = true;
            } else {
                indexEqual = false;
            }
            if (!indexEqual || this.currentCityPos != cityData.currentCityPos) {
                return false;
            }
            // Every reference field goes through Preconditions.equalsNullable, which is the same
            // helper the other object and list comparisons use.
            if (Preconditions.equalsNullable(this.curCityInfo, cityData.curCityInfo)) {
                cityInfoEqual = true;
            } else {
                cityInfoEqual = false;
            }
            if (!cityInfoEqual || !Preconditions.equalsNullable(this.weatherInfo, cityData.weatherInfo)) {
                return false;
            }
            if (Preconditions.equalsNullable(this.curCityInfoList, cityData.curCityInfoList)) {
                cityListEqual = true;
            } else {
                cityListEqual = false;
            }
            if (!cityListEqual || !Preconditions.equalsNullable(this.monitorCityList, cityData.monitorCityList)) {
                return false;
            }
            if (Preconditions.equalsNullable(this.weatherInfoList, cityData.weatherInfoList)) {
                weatherListEqual = true;
            } else {
                weatherListEqual = false;
            }
            // The nested ifs only finish the chain. true comes back only when the weather list,
            // the minor flag and the GPS flag all match as well.
            if (weatherListEqual) {
                if (this.isMinorEnable == cityData.isMinorEnable) {
                    minorEqual = true;
                } else {
                    minorEqual = false;
                }
                if (minorEqual) {
                    if (this.isGpsOpen == cityData.isGpsOpen) {
                        gpsEqual = true;
                    } else {
                        gpsEqual = false;
                    }
                    if (gpsEqual) {
                        return true;
                    }
                    return false;
                }
                return false;
            }
            return false;
        }
        return false;
    }

    public final WeatherInfo getWeatherInfo() {
        return this.weatherInfo;
    }

    public final List<WeatherInfo> getWeatherInfoList() {
        return this.weatherInfoList;
    }

    @Override
    public final int hashCode() {
        // Starts from Long.hashCode(cityIndex) * 31 and combines currentCityPos through
        // ExceptionLogger.combineHash with 31. Each reference field then adds its hashCode, or 0
        // when null, and the running total is multiplied by 31.
        int combineHash = ExceptionLogger.combineHash(this.currentCityPos, Long.hashCode(this.cityIndex) * 31, 31);
        CityInfo cityInfo = this.curCityInfo;
        int cityInfoResult = (combineHash + (cityInfo == null ? 0 : cityInfo.hashCode())) * 31;
        WeatherInfo weatherInfo = this.weatherInfo;
        int weatherInfoResult = (cityInfoResult + (weatherInfo == null ? 0 : weatherInfo.hashCode())) * 31;
        List<CityInfo> cityList = this.curCityInfoList;
        int cityListResult = (weatherInfoResult + (cityList == null ? 0 : cityList.hashCode())) * 31;
        List<CityInfo> monitorList = this.monitorCityList;
        int monitorListResult = (cityListResult + (monitorList == null ? 0 : monitorList.hashCode())) * 31;
        List<WeatherInfo> weatherList = this.weatherInfoList;
        int weatherListResult = (monitorListResult + (weatherList != null ? weatherList.hashCode() : 0)) * 31;
        // Boolean.hashCode gives 1231 for true and 1237 for false. With minor enabled, GPS off and
        // weatherListResult R, the result is (1231 + R) * 31 + 1237. The last flag is added
        // without the multiplier.
        int minorResult = (Boolean.hashCode(this.isMinorEnable) + weatherListResult) * 31;
        return Boolean.hashCode(this.isGpsOpen) + minorResult;
    }

    @Override
    public final String toString() {
        // Prints all nine fields as CityData(cityIndex=..., ..., isGpsOpen=...). Null objects
        // print as "null", and lists print through their own toString.
        long index = this.cityIndex;
        int position = this.currentCityPos;
        CityInfo cityInfo = this.curCityInfo;
        WeatherInfo weatherInfo = this.weatherInfo;
        List<CityInfo> cityList = this.curCityInfoList;
        List<CityInfo> monitorList = this.monitorCityList;
        List<WeatherInfo> weatherList = this.weatherInfoList;
        boolean minorEnable = this.isMinorEnable;
        boolean gpsOpen = this.isGpsOpen;
        StringBuilder sb = new StringBuilder();
        sb.append("CityData(cityIndex=");
        sb.append(index);
        sb.append(", currentCityPos=");
        sb.append(position);
        sb.append(", curCityInfo=");
        sb.append(cityInfo);
        sb.append(", weatherInfo=");
        sb.append(weatherInfo);
        sb.append(", curCityInfoList=");
        sb.append(cityList);
        sb.append(", monitorCityList=");
        sb.append(monitorList);
        sb.append(", weatherInfoList=");
        sb.append(weatherList);
        sb.append(", isMinorEnable=");
        sb.append(minorEnable);
        sb.append(", isGpsOpen=");
        sb.append(gpsOpen);
        sb.append(")");
        return sb.toString();
    }
}
