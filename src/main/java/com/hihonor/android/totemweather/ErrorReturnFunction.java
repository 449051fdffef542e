package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.datamodel.data.ErrorResultBean;
import com.hihonor.android.totemweather.parser.caiyun.bean.ResultBean;

import io.reactivex.rxjava3.functions.Function;

/**
 * Turns a failed sun and moon angle request of CaiyunWeatherParser into a result bean carrying
 * the error code, after reporting the error for the home weather request.
 */
public final class ErrorReturnFunction implements Function {
    private static final String PATH = "/v3/honor/astro/sun_and_moon/location";

    private final CaiyunWeatherParser parser;

    public ErrorReturnFunction(CaiyunWeatherParser parser, int type) {
        this.parser = parser;
    }

    @Override
    public Object apply(Object obj) {
        ErrorResultBean error = WeatherUtils.parseThrowable((Throwable) obj);
        Logger2.error("CaiyunWeatherParser", "getSunAndMoonAngle error -> " + error.getErrorMsg());
        parser.reportRequestResultByHome(PATH, error);
        ResultBean<?> resultBean = new ResultBean<>();
        resultBean.setCode(AppUtils.stringToInt(-801080, error.getErrorCode()));
        return resultBean;
    }
}
