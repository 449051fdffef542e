package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.datamodel.data.LiveInfoBean;

import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;

/**
 * Map step of WeatherCodeMapper.loadLiveWeather for one source (index 0 primary, 1 secondary):
 * Retrofit has already parsed the body into live-info beans, so the list goes on unchanged and
 * only its size is logged; loadLiveWeather groups, sorts and reports it.
 */
final class WeatherParserAdapter implements Function<ArrayList<LiveInfoBean>, ArrayList<LiveInfoBean>> {
    private final String reqUrl;

    private final String loadSource;

    private final int index;

    WeatherParserAdapter(WeatherCodeMapper mapper, String reqUrl, AbstractWeatherParser parser,
            String loadSource, int index) {
        this.reqUrl = reqUrl;
        this.loadSource = loadSource;
        this.index = index;
    }

    @Override
    public ArrayList<LiveInfoBean> apply(ArrayList<LiveInfoBean> liveInfos) {
        Logger2.debug("WeatherCodeMapper", "live info " + index + " size " + liveInfos.size()
                + ", source = " + loadSource + ", url = " + WeatherUtils.extractUrlPath(reqUrl));
        return liveInfos;
    }
}
