/*
 * A Kotlin suspend lambda that picks one city. It returns the location city when
 * WeatherDataManager has one; otherwise it returns the displayed city with the smallest sequence
 * id, or null when no list comes back or the list is empty. It never suspends, so invokeSuspend
 * returns the city directly, and invoke builds a fresh instance through create and runs it with
 * Unit.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.entity.CityInfo;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import java.util.Iterator;
import java.util.List;

final class QueryCityInfoCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
  QueryCityInfoCoroutine(Continuation completion) {
    // Arity 2 matches the scope and continuation that invoke receives.
    super(2, completion);
  }

  @Override
  public final Continuation create(Object value, Continuation completion) {
    // The value argument is ignored because the lambda captures no state; a new instance needs
    // only the completion.
    return new QueryCityInfoCoroutine(completion);
  }

  @Override
  public final Object invoke(Object scope, Object completion) {
    CoroutineScope provider = (CoroutineScope) scope;
    Continuation callback = (Continuation) completion;
    return ((QueryCityInfoCoroutine) create(provider, callback)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
    Preconditions.throwOnFailure(result);
    CityInfo locationCity = WeatherDataManager.getInstance(WeatherApplication.getAppContext()).queryLocationCityInfo();
    if (locationCity != null) {
      return locationCity;
    } else {
      // The display list is queried with a null argument; an empty list returns null because
      // minCity stays null.
      List<CityInfo> cityList = WeatherDataManager.getInstance(WeatherApplication.getAppContext()).queryDisplayCityInfoList(null);
      if (cityList != null) {
        Iterator iterator = ((Iterable) cityList).iterator();
        Object minCity = null;
        // picks the city with the smallest sequence id
        if (iterator.hasNext()) {
          minCity = iterator.next();
          // A one-city list returns that city without comparing. Only a strictly smaller id
          // replaces the current pick, so ties keep the earlier city: ids 5, 2, 2 pick the first
          // city with id 2.
          if (iterator.hasNext()) {
            long minSequenceId = ((CityInfo) minCity).getSequenceId();
            while (true) {
              Object element = iterator.next();
              CityInfo city = (CityInfo) element;
              long sequenceId = city.getSequenceId();
              if (minSequenceId > sequenceId) {
                minCity = element;
                minSequenceId = sequenceId;
              }

              if (!iterator.hasNext()) {
                break;
              }
            }
          }
        }

        return (CityInfo) minCity;
      } else {
        return null;
      }
    }
  }
}
