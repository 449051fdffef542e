package com.hihonor.android.totemweather;

import kotlin.jvm.functions.Function1;

/**
 * A one-argument callback (a Kotlin Function1): click handlers, undelivered-element and
 * cancellation handlers, filters and mappers implement invoke.
 */
public interface AdContext extends Function1<Object, Object> {
    @Override
    Object invoke(Object obj);
}
