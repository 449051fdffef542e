/*
 * RxJava Function that returns each ArrayList unchanged after reporting a result with code "0" and
 * message "SUCCESS" for the stored city code, parser and source tag through
 * WeatherCodeMapper.reportError.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.datamodel.data.ErrorResultBean;

import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;

final class ResultSuccessMapper implements Function {
    /**
     * Selects a switch branch, but both branches behave the same, so any value gives the same
     * result.
     */
    public final int type;

    final WeatherCodeMapper mapper;

    final String cityCode;

    final AbstractWeatherParser parser;

    final String sourceTag;

    public ResultSuccessMapper(WeatherCodeMapper mapper, String cityCode, AbstractWeatherParser parser, String sourceTag,
            int i) {
        this.type = i;
        this.mapper = mapper;
        this.cityCode = cityCode;
        this.parser = parser;
        this.sourceTag = sourceTag;
    }

    @Override
    public final Object apply(Object obj) {
        // Input that is not an ArrayList throws ClassCastException at the cast.
        switch (this.type) {
            case 0:
                return mapList((ArrayList) obj);
            default:
                return mapList((ArrayList) obj);
        }
    }

    /**
     * The report is made on every call, before the list is returned. The list itself is not passed
     * to reportError and is not changed here.
     */
    public final ArrayList mapList(ArrayList arrayList) {
        switch (this.type) {
            case 0:
                WeatherCodeMapper.reportError(this.mapper, this.cityCode, new ErrorResultBean("0", "SUCCESS"), this.parser, this.sourceTag);
                return arrayList;
            default:
                WeatherCodeMapper.reportError(this.mapper, this.cityCode, new ErrorResultBean("0", "SUCCESS"), this.parser, this.sourceTag);
                return arrayList;
        }
    }
}
