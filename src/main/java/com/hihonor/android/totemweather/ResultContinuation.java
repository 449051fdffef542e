/*
 * Continuation frame for WeatherAlarmRepository.cancelAlarms. It keeps the iterator, the owner
 * state, the result and the label across suspensions. On resume it stores the delivered value and
 * calls cancelAlarms again with itself as the continuation.
 */
package com.hihonor.android.totemweather;

import java.util.Iterator;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

final class ResultContinuation extends ContinuationImpl {
    final WeatherAlarmRepository owner;
    WeatherAlarmRepository parentState;
    Iterator iterator;
    Object result;
    int label;

    ResultContinuation(WeatherAlarmRepository owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags the continuation as resumed before re-entering the suspend function.
        this.label |= Integer.MIN_VALUE;
        return this.owner.cancelAlarms(null, this);
    }
}
