/*
 * Holds the suspended state of WeatherAlarmRepository.emitAlarmChange; the fields keep its working
 * values across a suspension.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.entity.WeatherAlarm;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

final class WeatherAlarmSuspendState extends ContinuationImpl {
    WeatherAlarmRepository repository;

    WeatherAlarm caller;

    int index;

    final WeatherAlarmRepository owner;

    Object result;

    int flags;

    WeatherInfo weatherInfo;

    WeatherAlarmSuspendState(WeatherAlarmRepository weatherAlarmRepository, Continuation continuation) {
        super(continuation);
        this.owner = weatherAlarmRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.flags |= Integer.MIN_VALUE;
        return this.owner.emitAlarmChange(null, null, null, this);
    }
}
