package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.datamodel.data.ErrorResultBean;
import com.hihonor.android.totemweather.entity.WeatherInfo;

/**
 * The validator chain's temperature check: a forecast day whose high and low temperatures are
 * wrong fails the result with 70105 (TemperatureVerifyFail in WeatherFailCodeTips).
 */
public final class ResultValidator extends ErrorResultMapper {
    @Override
    public final ErrorResultBean toErrorResult(WeatherInfo weatherInfo) {
        if (weatherInfo.isHighAndLowTempError()) {
            return new ErrorResultBean("70105", "TemperatureVerify Fail");
        }
        return new ErrorResultBean().setSuccess();
    }
}
