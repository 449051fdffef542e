package com.hihonor.android.totemweather;

import kotlin.jvm.functions.Function0;

/**
 * Supplies a value on demand: a lazy initializer, a factory or a view lookup. It is a Kotlin
 * no-argument function, so Kotlin code can call it as one.
 */
public interface Provider extends Function0<Object> {
    @Override
    Object invoke();
}
