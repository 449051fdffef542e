/*
 * Retrofit service with five GET calls. Each one takes its full request URL through @Url and
 * returns an RxJava Observable of the parsed bean: map cards, typhoon, city, tidal or weather.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.parser.moji.bean.MoJiMapCardsResponse;
import com.hihonor.android.totemweather.parser.moji.bean.MojiCity;
import com.hihonor.android.totemweather.parser.moji.bean.MojiTidal;
import com.hihonor.android.totemweather.parser.moji.bean.MojiTyphoon;
import com.hihonor.android.totemweather.parser.moji.bean.MojiWeather;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface MojiApi {
    @GET
    Observable<MoJiMapCardsResponse> fetchMapCards(@Url String str);

    @GET
    Observable<MojiTyphoon> fetchTyphoon(@Url String str);

    @GET
    Observable<MojiCity> fetchCity(@Url String str);

    @GET
    Observable<MojiTidal> fetchTidal(@Url String str);

    @GET
    Observable<MojiWeather> fetchWeather(@Url String str);
}
