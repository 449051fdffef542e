/*
 * Coroutine body that returns the cached tide entries for a weather id, or null when an input is
 * missing, the cache holds none, or the lookup throws. create rebuilds it with the same context,
 * city and weather info for each continuation, and invoke chains create with invokeSuspend. The
 * body never suspends and reads only WeatherCacheManager. All three inputs must be non-null,
 * though cityInfo is only checked and never read.
 */
package com.hihonor.android.totemweather;

import android.content.Context;

import com.hihonor.android.totemweather.entity.BaseInfo;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;

import java.util.ArrayList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

final class TidalInfoFetcher extends SuspendLambda implements Function2 {
    final CityInfo cityInfo;
    final Context context;
    final WeatherInfo weatherInfo;

    TidalInfoFetcher(Context context, CityInfo cityInfo, WeatherInfo weatherInfo, Continuation continuation) {
        super(2, continuation);
        this.cityInfo = cityInfo;
        this.context = context;
        this.weatherInfo = weatherInfo;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        Context context2 = context;
        WeatherInfo weatherInfo2 = weatherInfo;
        return new TidalInfoFetcher(context2, cityInfo, weatherInfo2, continuation);
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((TidalInfoFetcher) create((ValueProvider) value, (Continuation) continuation)).invokeSuspend(Unit2.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineState coroutineState = CoroutineState.COROUTINE_SUSPENDED;
        // Rethrows a failure carried by the resume value before any lookup.
        Preconditions.throwOnFailure(result);
        try {
            // The nested checks send any null input down to the shared log and null return below.
            if (cityInfo != null) {
                Context aContext = context;
                if (aContext != null) {
                    BaseInfo baseInfo = weatherInfo;
                    if (baseInfo != null) {
                        WeatherCacheManager.getInstance();
                        long weatherId = baseInfo.getWeatherId();
                        // Lookup is keyed by weather id alone; for example weather id 101 reads
                        // the tide list stored under 101 whatever the city.
                        ArrayList arrayList = WeatherCacheManager.getWeatherTideInfo(aContext, weatherId);
                        // An empty list is treated as no data, so callers get null rather than an
                        // empty list; a null list would throw here and also end as null through
                        // the catch.
                        if (arrayList.isEmpty()) {
                            Logger2.info("接口降级排查Log", "潮汐数据请求-无潮汐数据-隐藏潮汐tab");
                            Logger2.error("WeatherConfigRepo", "fetchTidalInfos weatherTideInfo == null no show tidal tab, return");
                            return null;
                        }
                        Logger2.info("接口降级排查Log", "潮汐数据请求-缓存有效，直接使用");
                        Logger2.info("WeatherConfigRepo", "fetchTidalInfos loadWeatherTideInfo loadLocal");
                        return arrayList;
                    }
                }
            }
            Logger2.info("WeatherConfigRepo", "fetchTidalInfos cityInfo == null || context == null || weatherInfo == null return");
            return null;
        } catch (Throwable e) {
            Logger2.info("WeatherConfigRepo", "fetchTidalInfos exception " + e.getMessage());
            Logger2.info("WeatherConfigRepo", "fetchTidalInfos complete return");
            return null;
        }
    }
}
