/*
 * Coroutine body that reads the stored weather info for one city from the database cache. It has
 * no suspension points and returns the query result as the coroutine's value. create copies the
 * captured context and cityInfo into a new instance bound to the given continuation.
 */
package com.hihonor.android.totemweather;

import android.content.Context;

import com.hihonor.android.totemweather.entity.CityInfo;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

final class CityInfoLoadContinuation extends SuspendLambda implements Function2 {
   final Context context;
   final CityInfo cityInfo;

   CityInfoLoadContinuation(Context context, CityInfo cityInfo, Continuation continuation) {
      super(2, continuation);
      this.context = context;
      this.cityInfo = cityInfo;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      return new CityInfoLoadContinuation(this.context, this.cityInfo, continuation);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      // Each start goes through create, so every run gets its own instance, which is then run with
      // a unit result.
      return ((CityInfoLoadContinuation) this.create(scope, (Continuation) continuation)).invokeSuspend(Unit2.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineState state = CoroutineState.COROUTINE_SUSPENDED;
      // A failure result handed to resume is rethrown here, before any database access.
      Preconditions.throwOnFailure(result);
      return WeatherCacheManager.getInstance().queryWeatherInfoFromDb(this.context, this.cityInfo);
   }
}
