/*
 * Turns an error from one of five weather fetch steps into a fallback value for an RxJava 3
 * Function: each call parses the Throwable into an ErrorResultBean, appends its JSON to
 * errorJsonBuilder, logs it under a step-specific message and appends the raw message to
 * errorMessageBuilder. The two builders are shared with the caller and only appended to, so errors
 * from several steps accumulate in them.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.datamodel.data.ErrorResultBean;
import com.hihonor.android.totemweather.parser.caiyun.bean.ResultListBean;

import io.reactivex.rxjava3.functions.Function;

/**
 * The type Weather error handler.
 */
public final class WeatherErrorHandler implements Function {
    public final int type;

    public final StringBuilder errorJsonBuilder;

    public final StringBuilder errorMessageBuilder;

    public WeatherErrorHandler(StringBuilder errorJsonBuilder,
                               StringBuilder errorMessageBuilder, int type) {
        this.type = type;
        this.errorJsonBuilder = errorJsonBuilder;
        this.errorMessageBuilder = errorMessageBuilder;
    }

    @Override
    public Object apply(Object o) {
        // Type picks the step named in the log text: 0 sun, 1 hourly, 2 life index, 3 moon and any
        // other value daily. Only type 2 returns something other than null.
        switch (type) {
            case 0:
                // The input must be a Throwable; any other object throws ClassCastException.
                Throwable caiyunError = (Throwable) o;
                errorJsonBuilder.append(JsonUtils.toJsonString(WeatherUtils.parseThrowable(caiyunError)));
                Logger2.error("CaiyunWeatherParser", "parseSunInfo errorReturn:" + caiyunError.getMessage());
                // getMessage may be null, in which case StringBuilder.append writes the text
                // "null".
                errorMessageBuilder.append(caiyunError.getMessage());
                return null;
            case 1:
                Throwable throwHour = (Throwable) o;
                errorJsonBuilder.append(JsonUtils.toJsonString(WeatherUtils.parseThrowable(throwHour)));
                Logger2.error("CaiyunWeatherParser", "parseHourlyInfo errorReturn:" + throwHour.getMessage());
                errorMessageBuilder.append(throwHour.getMessage());
                return null;
            case 2:
                Throwable throwLifeIndex = (Throwable) o;
                // The life-index fallback is an empty ResultListBean whose code is set from the
                // parsed error code converted by AppUtils.stringToInt.
                ResultListBean lifeResultListBean = new ResultListBean<>();
                ErrorResultBean errorResultBean = WeatherUtils.parseThrowable(throwLifeIndex);
                errorJsonBuilder.append(JsonUtils.toJsonString(errorResultBean));
                Logger2.error("CaiyunWeatherParser", "getLifeIndex error -> " + errorResultBean.getErrorMsg());
                lifeResultListBean.setCode(AppUtils.stringToInt(-801080,
                        errorResultBean.getErrorCode()));
                errorMessageBuilder.append(throwLifeIndex.getMessage());
                return lifeResultListBean;
            case 3:
                Throwable throwMoon = (Throwable) o;
                errorJsonBuilder.append(JsonUtils.toJsonString(WeatherUtils.parseThrowable(throwMoon)));
                Logger2.error("CaiyunWeatherParser", "parseMoonInfo errorReturn:" + throwMoon.getMessage());
                errorMessageBuilder.append(throwMoon.getMessage());
                return null;
            default:
                Throwable throwDay = (Throwable) o;
                errorJsonBuilder.append(JsonUtils.toJsonString(WeatherUtils.parseThrowable(throwDay)));
                Logger2.error("CaiyunWeatherParser", "parseDayInfo errorReturn:" + throwDay.getMessage());
                errorMessageBuilder.append(throwDay.getMessage());
                return null;
        }
    }
}
