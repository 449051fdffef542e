/*
 * Function adapter that turns each LiveInfoBean into a life index DTO by passing it to
 * AccuWeatherParser.buildLifeIndexDto with the stored parser and code mapper.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.datamodel.data.LiveInfoBean;

import java.util.function.Function;

public final class LiveInfoMapper implements Function {
    public final AccuWeatherParser service;

    public final WeatherCodeMapper source;

    public LiveInfoMapper(AccuWeatherParser inputSource, WeatherCodeMapper outputSource, int lineFeed) {
        service = inputSource;
        source = outputSource;
    }

    @Override
    public final Object apply(Object obj) {
        // The input must be a LiveInfoBean, or the cast throws ClassCastException.
        LiveInfoBean liveInfoBean = (LiveInfoBean) obj;
        return AccuWeatherParser.buildLifeIndexDto(service, source,
                liveInfoBean);
    }
}
