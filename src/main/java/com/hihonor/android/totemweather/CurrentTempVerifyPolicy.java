/*
 * Checks the current temperature of a WeatherInfo and widens the observation day's forecast
 * high/low range so it contains that temperature. toErrorResult first resets an erroneous current
 * temperature to 0, then finds the forecast day at the observation time and hands its day and
 * night parts to checkTemperature, which edits them in place. Each problem sets a bit in a local
 * flag word; a nonzero word yields an error result with code "70106", otherwise a success result.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.datamodel.data.ErrorResultBean;
import com.hihonor.android.totemweather.entity.WeatherDayInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;

public final class CurrentTempVerifyPolicy extends ErrorResultMapper {
    /**
     * Widens the range of data in place: with low 10, high 20 and current 25 the high becomes 25;
     * with current 5 the low becomes 5. Null data is skipped, and the final equality branch only
     * logs.
     */
    private static void checkTemperature(WeatherDayInfo.WeatherDayDataInfo data, float currentTemp) {
        if (data == null) {
            return;
        }

        if (currentTemp < data.mLowTemperature) {
            Logger2.d("TempCurrentTempVerifyPolicy", "currentTemp Less than LowTemperature, currentTemp = "
                    + currentTemp + ", LowTemperature = " + data.mLowTemperature);
            data.mLowTemperature = currentTemp;
        }
        if (currentTemp > data.mHighTemperature) {
            Logger2.d("TempCurrentTempVerifyPolicy", "currentTemp Less than HighTemperature, currentTemp = "
                    + currentTemp + ", LowTemperature = " + data.mHighTemperature);
            data.mHighTemperature = currentTemp;
        }
        if (Float.compare(currentTemp, data.mHighTemperature) == 0
                && Float.compare(currentTemp, data.mLowTemperature) == 0) {
            Logger2.d("TempCurrentTempVerifyPolicy", "currentTemp is equal to HighTemperature and LowTemperature, "
                    + "currentTemp = " + currentTemp + ", LowTemperature = " + data.mLowTemperature
                    + ", HighTemperature = " + data.mHighTemperature);
        }
    }

    @Override
    public final ErrorResultBean toErrorResult(WeatherInfo weatherInfo) {
        int bitFields0000 = 0;
        // 校验CurrentTemp数据
        if (weatherInfo.isCurrentTempError()) {
            Logger2.d("TempCurrentTempVerifyPolicy", "is CurrentTemp Error, CurrentTemp = "
                    + weatherInfo.mTemperature);
            // The reset runs before the range check, so the zeroed value is what gets merged into
            // the day and night high/low below.
            weatherInfo.mTemperature = 0f;
            // Bits 2 and 256 tell the two failures apart in the flag word, but only whether the
            // word is nonzero decides the result.
            bitFields0000 |= 2;
        }
        // 校验与highTemp和LowTemp数据的关系，如果CurrentTemp超出HighTemp和LowTemp，则取CurrentTemp
        if (weatherInfo.getDayForecastCount() != 0) {
            int dayIndex = weatherInfo.getDayIndexOfObsTimeAtForecast();
            WeatherDayInfo dayInfo = weatherInfo.mDayForecastInfos.get(dayIndex);
            if (dayInfo == null) {
                Logger2.d("TempCurrentTempVerifyPolicy", "weatherInfo.mDayForecastInfos.get(dayIndex) is null");
                bitFields0000 |= 256;
            } else {
                // Day and night parts are both checked against the same, possibly reset,
                // temperature.
                checkTemperature(dayInfo.mDayTimeInfo, weatherInfo.mTemperature);
                checkTemperature(dayInfo.mNightTimeInfo, weatherInfo.mTemperature);
            }
        }

        bitFields0000 |= 0;
        if (bitFields0000 != 0) {
            return new ErrorResultBean("70106", "TempCurrentVerify Fail");
        }
        return new ErrorResultBean().setSuccess();
    }
}
