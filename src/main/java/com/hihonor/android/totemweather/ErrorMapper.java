/*
 * Stateless RxJava function, shared as one instance, that maps a non-null Throwable to whatever
 * WeatherUtils.parseThrowable returns.
 */
package com.hihonor.android.totemweather;

import io.reactivex.rxjava3.functions.Function;

final class ErrorMapper implements Function {
    public static final ErrorMapper INSTANCE = new ErrorMapper();

    ErrorMapper() {
    }

    @Override
    public final Object apply(Object obj) {
        Throwable th = (Throwable) obj;
        Preconditions.checkParameterNotNull(th, "it");
        return WeatherUtils.parseThrowable(th);
    }
}
