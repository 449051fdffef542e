/*
 * Declares Retrofit GET calls for a weather data service, one method per kind of data. Every
 * method takes the request URL through @Url, so a relative value is resolved against the Retrofit
 * base URL and an absolute one replaces it. A header map and a query map become request headers
 * and query-string pairs. Each method returns an RxJava3 Observable, and with Retrofit's RxJava3
 * call adapter the HTTP request is sent on subscription rather than when the method is called, and
 * again on each further subscription. The response body is converted into the declared bean type.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.parser.caiyun.bean.Astronomy;
import com.hihonor.android.totemweather.parser.caiyun.bean.CaiYunCity;
import com.hihonor.android.totemweather.parser.caiyun.bean.Celestial;
import com.hihonor.android.totemweather.parser.caiyun.bean.CityAddress;
import com.hihonor.android.totemweather.parser.caiyun.bean.Current;
import com.hihonor.android.totemweather.parser.caiyun.bean.Glow;
import com.hihonor.android.totemweather.parser.caiyun.bean.Hourly;
import com.hihonor.android.totemweather.parser.caiyun.bean.LifeIndexData;
import com.hihonor.android.totemweather.parser.caiyun.bean.ManyDays;
import com.hihonor.android.totemweather.parser.caiyun.bean.MoonInfo;
import com.hihonor.android.totemweather.parser.caiyun.bean.Ports;
import com.hihonor.android.totemweather.parser.caiyun.bean.ResultBean;
import com.hihonor.android.totemweather.parser.caiyun.bean.ResultListBean;
import com.hihonor.android.totemweather.parser.caiyun.bean.SunInfo;
import com.hihonor.android.totemweather.parser.caiyun.bean.Tide;
import com.hihonor.android.totemweather.parser.caiyun.bean.Typhoon;
import com.hihonor.android.totemweather.parser.caiyun.bean.Typhoons;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface CaiYunWeatherApi {
    /**
     * The return type has no ResultBean wrapper, as with getCurrent and getHourly, so the body is
     * bound straight to CaiYunCity.
     */
    @GET
    Observable<CaiYunCity> getCaiYunCity(
            @Url String reqUrl,
            @HeaderMap Map<String, String> headers,
            @QueryMap Map<String, String> params);

    /**
     * Retrofit rejects a null header or query map, or a null key or value inside one, with
     * IllegalArgumentException, so pass an empty map when there is nothing to send.
     */
    @GET
    Observable<Current> getCurrent(
            @Url String reqUrl,
            @HeaderMap Map<String, String> headers,
            @QueryMap Map<String, String> params);

    /**
     * ResultBean wraps a List here, as in getManyDays and getSunInfo, so the body is bound to a
     * list of MoonInfo rather than to a single object.
     */
    @GET
    Observable<ResultBean<List<MoonInfo>>> getMoonInfo(
            @Url String reqUrl,
            @HeaderMap Map<String, String> headers,
            @QueryMap Map<String, String> params);

    @GET
    Observable<ResultBean<Typhoon>> getTyphoon(
            @Url String reqUrl,
            @HeaderMap Map<String, String> headers,
            @QueryMap Map<String, String> params);

    /**
     * RainMapResult is the only payload type here from this package rather than the caiyun bean
     * package.
     */
    @GET
    Observable<ResultBean<RainMapResult>> getRainMap(
            @Url String reqUrl,
            @HeaderMap Map<String, String> headers,
            @QueryMap Map<String, String> params);

    @GET
    Observable<ResultBean<Glow>> getGlow(
            @Url String reqUrl,
            @HeaderMap Map<String, String> headers,
            @QueryMap Map<String, String> params);

    @GET
    Observable<Hourly> getHourly(
            @Url String reqUrl,
            @HeaderMap Map<String, String> headers,
            @QueryMap Map<String, String> params);

    @GET
    Observable<ResultBean<Ports>> getPorts(
            @Url String reqUrl,
            @HeaderMap Map<String, String> headers,
            @QueryMap Map<String, String> params);

    @GET
    Observable<ResultBean<List<ManyDays>>> getManyDays(
            @Url String reqUrl,
            @HeaderMap Map<String, String> headers,
            @QueryMap Map<String, String> params);

    @GET
    Observable<ResultBean<CityAddress>> getCityAddress(
            @Url String reqUrl,
            @HeaderMap Map<String, String> headers,
            @QueryMap Map<String, String> params);

    @GET
    Observable<ResultBean<List<SunInfo>>> getSunInfo(
            @Url String reqUrl,
            @HeaderMap Map<String, String> headers,
            @QueryMap Map<String, String> params);

    /**
     * This uses ResultListBean, as getLifeIndex does, rather than ResultBean over a List, and the
     * body is bound to whichever wrapper is declared.
     */
    @GET
    Observable<ResultListBean<Tide>> getTide(
            @Url String reqUrl,
            @HeaderMap Map<String, String> headers,
            @QueryMap Map<String, String> params);

    @GET
    Observable<ResultBean<Astronomy>> getAstronomy(
            @Url String reqUrl,
            @HeaderMap Map<String, String> headers,
            @QueryMap Map<String, String> params);

    @GET
    Observable<ResultBean<Typhoons>> getTyphoons(
            @Url String reqUrl,
            @HeaderMap Map<String, String> headers,
            @QueryMap Map<String, String> params);

        @GET
        Observable<ResultBean<Celestial>> getCelestial(
                        @Url String reqUrl,
                        @HeaderMap Map<String, String> headers,
                        @QueryMap Map<String, String> params);

        @GET
        Observable<ResultListBean<LifeIndexData>> getLifeIndex(
                        @Url String reqUrl,
                        @HeaderMap Map<String, String> headers,
                        @QueryMap Map<String, String> params);
}
