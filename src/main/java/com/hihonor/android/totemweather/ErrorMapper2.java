/*
 * RxJava mapping function, shared through INSTANCE, that turns a Throwable into the result of
 * WeatherUtils.parseThrowable.
 */
package com.hihonor.android.totemweather;

import io.reactivex.rxjava3.functions.Function;

final class ErrorMapper2 implements Function {
    public static final ErrorMapper2 INSTANCE = new ErrorMapper2();

    @Override
    public final Object apply(Object obj) {
        Throwable it = (Throwable) obj;
        Preconditions.checkParameterNotNull(it, "it");
        return WeatherUtils.parseThrowable(it);
    }
}
