/*
 * Validates a WeatherInfo under one of three policies chosen by policyType, going by the log tags:
 * 0 checks dates, 1 checks fields and any other value checks times. collectErrorFlags ORs in one
 * bit per failed check and logs it. toErrorResult maps any non-zero result to that policy's fixed
 * error code and message, and zero to a success bean.
 */
package com.hihonor.android.totemweather;

import android.text.TextUtils;
import android.util.SparseArray;

import com.hihonor.android.totemweather.datamodel.data.ErrorResultBean;
import com.hihonor.android.totemweather.entity.WeatherDayInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;

public final class VerifyPolicy extends ErrorResultMapper {
    public final int policyType;

    public VerifyPolicy(int policyType) {
        super();
        this.policyType = policyType;
    }

    @Override 
    public final ErrorResultBean toErrorResult(WeatherInfo info) {
        switch (policyType) {
            case 0:
                // Only zero counts as success, and which bits are set does not change the code
                // returned.
                if (collectErrorFlags(info) != 0) {
                    return new ErrorResultBean("70104", "DateVerify Fail");
                }
                return new ErrorResultBean().setSuccess();
            case 1:
                if (collectErrorFlags(info) != 0) {
                    return new ErrorResultBean("70107", "FieldVerify Fail");
                }
                return new ErrorResultBean().setSuccess();
            default:
                if (collectErrorFlags(info) != 0) {
                    return new ErrorResultBean("70108", "TimeVerify Fail");
                }
                return new ErrorResultBean().setSuccess();
        }
    }

    public final int collectErrorFlags(WeatherInfo info) {
        SparseArray<WeatherDayInfo> arr;
        switch (policyType) {
            case 0:
                // Starts with bit 4 set and clears it only when mTimeZone is non-empty. Bit 1024
                // marks a forecast day index of -1, so a missing zone and a bad date together give
                // 1028.
                int errorFlags = 4;
                if (TextUtils.isEmpty(info.mTimeZone)) {
                    Logger2.d("DateVerifyPolicy", "time zone is null");
                } else {
                    errorFlags = 0;
                }
                if (info.getDayIndexOfObsTimeAtForecast() == -1) {
                    Logger2.d("DateVerifyPolicy", "date error");
                    errorFlags |= 1024;
                }
                return errorFlags;

            case 1:
                // Each failed field adds its own bit: 16 for icon 0, 32 for an empty city, 64 for
                // an empty wind direction, 128 for humidity "-1" and 256 for fewer than three
                // forecast days. For example, an empty city with two forecast days gives 288.
                int flags = 0;
                int errorCode = BuildersKt.getWeatherIcon(info);
                if (errorCode == 0) {
                    Logger2.d("FieldVerifyPolicy", "WeatherIcon is 0");
                    flags = 16;
                }
                if (TextUtils.isEmpty(info.mCityName)) {
                    flags |= 32;
                    Logger2.d("FieldVerifyPolicy", "CityName is null");
                }
                if (TextUtils.isEmpty(info.mWindDirection)) {
                    flags |= 64;
                    Logger2.d("FieldVerifyPolicy", "WindDirection is null");
                }
                // Humidity is compared to the literal string "-1", so a null or empty mHumidity
                // does not set the bit.
                if ("-1".equals(info.mHumidity)) {
                    flags |= 128;
                    Logger2.d("FieldVerifyPolicy", "Humidity is null");
                }
                if (info.getDayForecastCount() < 3) {
                    flags |= 256;
                    Logger2.d("FieldVerifyPolicy", "ForecastDayInfo is null or < 4");
                }
                return flags;

            default:
                int flags2 = 4;
                if (TextUtils.isEmpty(info.mTimeZone)) {
                    Logger2.d("TimeVerifyPolicy", "time zone is null");
                } else {
                    flags2 = 0;
                }
                // The scan logs the first day whose isSunTimeError() is true and stops there. The
                // value returned comes only from the time-zone check above.
                arr = info.mDayForecastInfos;
                if (arr != null) {
                    int i = arr.size();
                    for (int ii = 0; ii < i; ii++) {
                        WeatherDayInfo dayInfo = arr.valueAt(ii);
                        if (dayInfo.isSunTimeError()) {
                            Logger2.d("TimeVerifyPolicy",
                                    "There has an sun time exception, mSunRise = " + dayInfo.mSunRise
                                            + ", mSunSet = " + dayInfo.mSunSet);
                            break;
                        }
                    }
                } else {
                    Logger2.e("TimeVerifyPolicy", "weatherDayInfoMap is null.");
                }
                return flags2;
        }
    }
}
