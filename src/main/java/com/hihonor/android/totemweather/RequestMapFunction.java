package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.parser.caiyun.bean.ResultBean;
import com.hihonor.android.totemweather.parser.caiyun.bean.ResultListBean;

import io.reactivex.rxjava3.functions.Function;

/**
 * Rx step of the follow-up requests of CaiyunWeatherParser, chosen by type: 0 astronomy, 3 life
 * index and 4 typhoon detail are parsed into weatherInfo, which is returned; 1 tide ports and
 * 2 active typhoons return the observable of the next request.
 */
public final class RequestMapFunction implements Function {
    private final CaiyunWeatherParser parser;

    private final WeatherInfo weatherInfo;

    private final int type;

    public RequestMapFunction(CaiyunWeatherParser parser, WeatherInfo weatherInfo, int type) {
        this.parser = parser;
        this.weatherInfo = weatherInfo;
        this.type = type;
    }

    @Override
    public Object apply(Object obj) {
        switch (type) {
            case 0:
                CaiyunWeatherParser.parseAstronomy(parser, weatherInfo, (ResultBean) obj);
                return weatherInfo;
            case 1:
                return CaiyunWeatherParser.requestTides(parser, weatherInfo, (ResultBean) obj);
            case 2:
                return CaiyunWeatherParser.requestTyphoonDetail(parser, weatherInfo, (ResultBean) obj);
            case 3:
                CaiyunWeatherParser.parseLifeIndex(parser, weatherInfo, (ResultListBean) obj);
                return weatherInfo;
            default:
                CaiyunWeatherParser.parseTyphoon(parser, weatherInfo, (ResultBean) obj);
                return weatherInfo;
        }
    }
}
