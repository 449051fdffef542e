/*
 * Contract for turning a WeatherInfo into an ErrorResultBean; subclasses supply the mapping.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.datamodel.data.ErrorResultBean;
import com.hihonor.android.totemweather.entity.WeatherInfo;

public abstract class ErrorResultMapper {
    public abstract ErrorResultBean toErrorResult(WeatherInfo weatherInfo);
}
