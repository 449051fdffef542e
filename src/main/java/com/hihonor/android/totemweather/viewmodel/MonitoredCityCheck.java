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
import java.util.List;

/**
 * Suspend lambda answering whether the captured city is among the monitored cities, compared by
 * city id only. The query runs synchronously and the lambda never suspends.
 */
final class MonitoredCityCheck extends SuspendLambda implements Function2 {
    final CityInfo cityInfo;

    MonitoredCityCheck(CityInfo cityInfo2, Continuation continuation) {
        super(continuation);
        this.cityInfo = cityInfo2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new MonitoredCityCheck(this.cityInfo, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        MonitoredCityCheck check = (MonitoredCityCheck) create((ValueProvider) obj, (Continuation) obj2);
        Unit2 unit2 = Unit2.INSTANCE;
        return check.invokeSuspend(unit2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineState coroutineState = CoroutineState.COROUTINE_SUSPENDED;
        Preconditions.throwOnFailure(obj);
        WeatherApplication application = WeatherApplication.getAppInstance();
        List<CityInfo> queryMonitorCityInfoList = WeatherDataManager.getInstance(application).queryMonitorCityInfoList();
        Preconditions.checkNotNullParam(queryMonitorCityInfoList, "queryMonitorCityInfoList(...)");
        Iterable<CityInfo> iterable = queryMonitorCityInfoList;
        // An empty list returns false without iterating, so the captured city is never read in
        // that case.
        if (iterable instanceof Collection) {
            Collection collection = (Collection) iterable;
            if (collection.isEmpty()) {
                return false;
            }
        }
        // Returns true at the first id match, so duplicate entries make no difference.
        for (CityInfo cityId : iterable) {
            long cityId2 = cityId.getCityId();
            CityInfo cityInfo2 = cityInfo;
            if (cityId2 == cityInfo2.getCityId()) {
                return true;
            }
        }
        return false;
    }
}
