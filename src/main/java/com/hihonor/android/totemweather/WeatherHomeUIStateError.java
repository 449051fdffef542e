/*
 * A value object for the home screen's error state, carrying the city index, the current city, the
 * error message and two flags. Instances built by the constructor shown always have errCode 32 and
 * a null weatherInfo. equals, hashCode and toString all cover the same seven fields, so two errors
 * for the same city with the same message and flags compare equal. isMinorEnable and isGpsOpen are
 * not final, but no code here changes them.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;

public final class WeatherHomeUIStateError extends AbstractMarker {
    private final long cityIndex;
    private final CityInfo curCityInfo;
    private final int errCode;
    private final String errMsg;
    private boolean isMinorEnable;
    private Boolean isGpsOpen;
    private final WeatherInfo weatherInfo;

    /**
     * errCode and weatherInfo are fixed here rather than passed in, so every instance from this
     * constructor has errCode 32 and a null weatherInfo.
     */
    public WeatherHomeUIStateError(long cityIndex, CityInfo curCityInfo, String errMsg, boolean isMinorEnable, Boolean isGpsOpen) {
        this.cityIndex = cityIndex;
        this.curCityInfo = curCityInfo;
        this.weatherInfo = null;
        this.errCode = 32;
        this.errMsg = errMsg;
        this.isMinorEnable = isMinorEnable;
        this.isGpsOpen = isGpsOpen;
    }

    /**
     * Compares fields in declaration order and stops at the first difference. Object fields go
     * through equalsNullable, so two nulls count as equal and a single null is not a crash.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WeatherHomeUIStateError)) {
            return false;
        }
        WeatherHomeUIStateError weatherHomeUIStateError = (WeatherHomeUIStateError) obj;
        if (this.cityIndex != weatherHomeUIStateError.cityIndex) {
            return false;
        }
        if (!Preconditions.equalsNullable(this.curCityInfo, weatherHomeUIStateError.curCityInfo)) {
            return false;
        }
        if (!Preconditions.equalsNullable(this.weatherInfo, weatherHomeUIStateError.weatherInfo)) {
            return false;
        }
        if (this.errCode != weatherHomeUIStateError.errCode) {
            return false;
        }
        if (!Preconditions.equalsNullable(this.errMsg, weatherHomeUIStateError.errMsg)) {
            return false;
        }
        if (this.isMinorEnable != weatherHomeUIStateError.isMinorEnable) {
            return false;
        }
        if (!Preconditions.equalsNullable(this.isGpsOpen, weatherHomeUIStateError.isGpsOpen)) {
            return false;
        }
        return true;
    }

    public final int getErrCode() {
        return this.errCode;
    }

    public final String getErrMsg() {
        return this.errMsg;
    }

    /**
     * Folds the fields in the same order equals compares them, multiplying by 31 at each step and
     * counting null fields as 0. errCode and errMsg are folded in through helper calls, so the
     * result stays consistent with equals as long as both use the same fields.
     */
    @Override
    public final int hashCode() {
        int hashCode = Long.hashCode(this.cityIndex) * 31;
        CityInfo cityInfo = this.curCityInfo;
        int hashWithCity = (hashCode + (cityInfo == null ? 0 : cityInfo.hashCode())) * 31;
        WeatherInfo weatherInfo = this.weatherInfo;
        int hashWithWeather = (hashWithCity + (weatherInfo == null ? 0 : weatherInfo.hashCode())) * 31;
        int hashWithCode = ExceptionLogger.combineHash(this.errCode, hashWithWeather, 31);
        int hashWithMinor = (LogUtils.hashScaled(this.errMsg, hashWithCode, 31) + Boolean.hashCode(this.isMinorEnable)) * 31;
        Boolean gpsOpen = this.isGpsOpen;
        return hashWithMinor + (gpsOpen != null ? gpsOpen.hashCode() : 0);
    }

    /**
     * Prints every field, including the nullable ones, in the same order as equals.
     */
    @Override
    public final String toString() {
        boolean minorEnable = this.isMinorEnable;
        Boolean gpsOpen = this.isGpsOpen;
        return "WeatherHomeUIStateError(cityIndex=" + this.cityIndex + ", curCityInfo=" + this.curCityInfo + ", weatherInfo=" + this.weatherInfo + ", errCode=" + this.errCode + ", errMsg=" + this.errMsg + ", isMinorEnable=" + minorEnable + ", isGpsOpen=" + gpsOpen + ')';
    }
}
