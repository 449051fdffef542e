package com.hihonor.android.totemweather.viewmodel;

import com.hihonor.android.totemweather.WeatherApplication;
import com.hihonor.android.totemweather.WeatherDataManager;
import com.hihonor.android.totemweather.ValueProvider;
import com.hihonor.android.totemweather.CoroutineState;
import com.hihonor.android.totemweather.entity.CityInfo;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.Function2;
import com.hihonor.android.totemweather.Unit2;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Coroutine body that returns a Boolean: whether any monitor city has the same id as the given
 * city.
 */
final class MonitorCityContainsCheck extends SuspendLambda implements Function2 {
    final CityInfo cityInfo;

    MonitorCityContainsCheck(CityInfo cityInfo, Continuation continuation) {
        super(continuation);
        this.cityInfo = cityInfo;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((MonitorCityContainsCheck) create((ValueProvider) obj, (Continuation) continuation)).invokeSuspend(Unit2.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new MonitorCityContainsCheck(this.cityInfo, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineState coroutineState = CoroutineState.COROUTINE_SUSPENDED;
        Preconditions.throwOnFailure(obj);
        List<CityInfo> queryMonitorCityInfoList = WeatherDataManager.getInstance(WeatherApplication.getAppContext()).queryMonitorCityInfoList();
        // Throws if the query returns null.
        Preconditions.checkNotNullParam(queryMonitorCityInfoList, "queryMonitorCityInfoList(...)");
        Iterable<CityInfo> monitorCities = queryMonitorCityInfoList;
        boolean contains = false;
        // An empty list returns false without iterating, so a null cityInfo is not touched in that
        // case.
        if ((monitorCities instanceof Collection) && ((Collection) monitorCities).isEmpty()) {
            return contains;
        }
        Iterator<CityInfo> it = monitorCities.iterator();
        while (it.hasNext()) {
            // Cities are matched by id only, not by code or type, and the loop stops at the first
            // match. A null cityInfo throws here once the list has entries.
            if (it.next().getCityId() == this.cityInfo.getCityId()) {
                contains = true;
                break;
            }
        }
        return contains;
    }
}
