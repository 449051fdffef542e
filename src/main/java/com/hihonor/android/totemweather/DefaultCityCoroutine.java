/*
 * Suspend lambda that works out which city to use and returns it as a CityInfo. If the given city
 * has type 16, it is returned as is. Otherwise the stored cities of type 16 are queried and the
 * first one is returned. When there is none and the given city is a location city, it falls back
 * to the monitored non-location city with the highest city id, which may be null. In every other
 * case the given city is returned, which may itself be null.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.entity.CityInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

final class DefaultCityCoroutine extends SuspendLambda implements Function2 {
    final CityInfo cityInfo;

    DefaultCityCoroutine(CityInfo cityInfo, Continuation continuation) {
        super(2, continuation);
        this.cityInfo = cityInfo;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke builds a fresh coroutine carrying the same cityInfo and runs its body at once;
        // the first argument is cast but not otherwise used.
        return ((DefaultCityCoroutine) create((ValueProvider) obj, (Continuation) obj2)).invokeSuspend(Unit2.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DefaultCityCoroutine(this.cityInfo, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineState coroutineState = CoroutineState.COROUTINE_SUSPENDED;
        Preconditions.throwOnFailure(obj);
        boolean isDefaultCity = false;
        CityInfo cityInfo = this.cityInfo;
        if (cityInfo != null && cityInfo.getCityType() == 16) {
            isDefaultCity = true;
        }
        if (isDefaultCity) {
            return cityInfo;
        }
        // Only reached for a null city or a city of another type; the query result is asserted
        // non-null before the first element is taken.
        List<CityInfo> list = WeatherDataManager.getInstance(WeatherApplication.getContext()).queryCityInfoList(16);
        Preconditions.checkNotNullParam(list, "queryCityInfoList(...)");
        CityInfo info = (CityInfo) CollectionUtils.firstOrNull(list);
        if (info == null) {
            boolean isLocation = false;
            if (cityInfo != null && cityInfo.isLocationCity()) {
                isLocation = true;
            }
            if (isLocation) {
                WeatherDataManager weatherDataManager = WeatherDataManager.getInstance(WeatherApplication.getContext());
                List<CityInfo> monitorCities = weatherDataManager.queryMonitorCityInfoList();

                // pick the non-location monitored city with the highest id
                if (monitorCities != null) {
                    Iterable<CityInfo> iterable = monitorCities;
                    ArrayList arrayList = new ArrayList();
                    for (Object item : iterable) {
                        if (!((CityInfo) item).isLocationCity()) {
                            arrayList.add(item);
                        }
                    }
                    // Keeps the first city with the strictly largest id, so with ids 5, 9, 9 the
                    // first 9 wins; an empty filtered list skips this block and leaves info null.
                    Iterator it = arrayList.iterator();
                    if (it.hasNext()) {
                        Object next = it.next();
                        if (it.hasNext()) {
                            long cityId = ((CityInfo) next).getCityId();
                            do {
                                Object candidate = it.next();
                                long candidateId = ((CityInfo) candidate).getCityId();
                                if (cityId < candidateId) {
                                    next = candidate;
                                    cityId = candidateId;
                                }
                            } while (it.hasNext());
                        }

                        info = (CityInfo) next;
                    }
                }
                // Null when there are no monitored cities or when all of them are location cities.
                return info;
            }
            return cityInfo;
        }
        return info;
    }
}
