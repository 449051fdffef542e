/*
 * RxJava mapping function that routes an emitted value into one of three static
 * CaiyunWeatherParser methods chosen by type. Each call receives the stored parser, weather info
 * and payload. Types 0 and 2 fill in the weather info and return that same object, while type 1
 * returns whatever requestLifeIndex returns.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.parser.caiyun.bean.ResultBean;
import com.hihonor.android.totemweather.parser.caiyun.bean.ResultListBean;

import io.reactivex.rxjava3.functions.Function;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

public final class ResultMapFunction implements Function {
    public final int type;
    public final CaiyunWeatherParser owner;
    public final WeatherInfo weatherInfo;
    public final Object payload;

    public ResultMapFunction(CaiyunWeatherParser owner, WeatherInfo weatherInfo, Serializable payload, int type) {
        this.type = type;
        this.owner = owner;
        this.weatherInfo = weatherInfo;
        this.payload = payload;
    }

    @Override // io.reactivex.rxjava3.functions.Function
    public final Object apply(Object obj) {
        // The payload and emitted value are cast per type. Type 0 expects a SimpleDateFormat and a
        // ResultBean, type 1 a List and a Map, and any other type a Pair and a ResultListBean. A
        // mismatch throws ClassCastException.
        switch (this.type) {
            case 0:
                CaiyunWeatherParser.parseGlow(this.owner, this.weatherInfo, (SimpleDateFormat) this.payload, (ResultBean) obj);
                return this.weatherInfo;
            case 1:
                return CaiyunWeatherParser.requestLifeIndex(this.owner, this.weatherInfo, (List) this.payload, (Map) obj);
            default:
                CaiyunWeatherParser.parseTides(this.owner, this.weatherInfo, (Pair) this.payload, (ResultListBean) obj);
                return this.weatherInfo;
        }
    }
}
